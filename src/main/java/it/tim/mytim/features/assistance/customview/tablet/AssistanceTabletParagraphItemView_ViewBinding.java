/*
 * Binds the paragraph item's single text view from the source tree by id and type. unbind clears
 * only this binding's own reference, so the item's field stays set.
 */
package it.tim.mytim.features.assistance.customview.tablet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class AssistanceTabletParagraphItemView_ViewBinding implements Unbinder {
    public AssistanceTabletParagraphItemView target;

    public AssistanceTabletParagraphItemView_ViewBinding(AssistanceTabletParagraphItemView target, View source) {
        this.target = target;
        target.text = ViewBinder.findRequiredViewAsType(source, R.id.assistance_paragraph_tv, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
