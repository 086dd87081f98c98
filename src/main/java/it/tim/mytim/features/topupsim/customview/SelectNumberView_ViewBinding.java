/*
 * Binds the selection image, number text, container and type text of a SelectNumberView, each
 * required. unbind() can run once: it clears only the stored target, and a repeat call throws
 * IllegalStateException.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class SelectNumberView_ViewBinding implements Unbinder {

    public SelectNumberView target;

    public SelectNumberView_ViewBinding(SelectNumberView target, View source) {
        this.target = target;

        target.selectedImg = Utils.findRequiredViewAsType(source, R.id.selected_img, "field 'selectedImg'", ImageView.class);
        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
        // The container id is taken from the tab layout library's R class instead of the app's own
        // R. The layout must therefore contain a ConstraintLayout using that id.
        target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
