/*
 * Sets the title, text, layout and img fields of an AssistanceBaseItemView to the views found by
 * id under root, each checked by ViewBinder against the field's type; unbind only drops target.
 */
package it.tim.mytim.features.assistance.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.tim.mytim.shared.binding.ViewBinder;

import butterknife.R;
import butterknife.Unbinder;

public class AssistanceBaseItemView_ViewBinding implements Unbinder {
    public AssistanceBaseItemView target;

    public AssistanceBaseItemView_ViewBinding(AssistanceBaseItemView assistanceBaseItem, View root) {
        this.target = assistanceBaseItem;

        assistanceBaseItem.title = ViewBinder.findRequiredViewAsType(root, R.id.title, "field 'title'", TextView.class);
        assistanceBaseItem.text = ViewBinder.findRequiredViewAsType(root, R.id.text, "field 'text'", TextView.class);
        // layout is bound as a CardView and img as an ImageView, both with ids from the app's own
        // R class.
        assistanceBaseItem.layout = ViewBinder.findRequiredViewAsType(root, it.ixdevex.centodiciannove.R.id.layout, "field 'layout'", CardView.class);
        assistanceBaseItem.img = ViewBinder.findRequiredViewAsType(root, it.ixdevex.centodiciannove.R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
