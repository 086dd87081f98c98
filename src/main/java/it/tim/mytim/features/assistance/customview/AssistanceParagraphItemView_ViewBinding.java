/*
 * Assigns the single text field of an AssistanceParagraphItemView from the view with id
 * assistance_paragraph_tv under root; unbind only clears target.
 */
package it.tim.mytim.features.assistance.customview;

import android.view.View;
import android.widget.TextView;

import it.tim.mytim.shared.binding.ViewBinder;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

public class AssistanceParagraphItemView_ViewBinding implements Unbinder {
    public AssistanceParagraphItemView target;

    public AssistanceParagraphItemView_ViewBinding(AssistanceParagraphItemView assistanceParagraph, View root) {
        this.target = assistanceParagraph;

        assistanceParagraph.text = ViewBinder.findRequiredViewAsType(root, R.id.assistance_paragraph_tv, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
