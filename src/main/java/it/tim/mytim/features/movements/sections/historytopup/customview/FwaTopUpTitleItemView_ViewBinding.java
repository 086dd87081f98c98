/*
 * Wires the title and subtitle text views of a title item view from its layout and drops both
 * references on unbind. A second unbind throws.
 */
package it.tim.mytim.features.movements.sections.historytopup.customview;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class FwaTopUpTitleItemView_ViewBinding implements Unbinder {

    public FwaTopUpTitleItemView target;

    /**
     * Both lookups search the passed source view, so it has to be the inflated hierarchy that
     * holds txt_title and txt_subtitle.
     */
    public FwaTopUpTitleItemView_ViewBinding(FwaTopUpTitleItemView target, View source) {
        this.target = target;
        target.titleView = ViewBinder.findRequiredViewAsType(source, R.id.txt_title, "field 'titleView'", MaterialTextView.class);
        target.subtitleView = ViewBinder.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'subtitleView'", MaterialTextView.class);
    }

    public void unbind() {
        FwaTopUpTitleItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.titleView = null;
        target.subtitleView = null;
    }
}
