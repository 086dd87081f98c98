/*
 * Fills the title, space, text, layout and img fields of an AssistanceItemView with views found by
 * id under root. ViewBinder checks each view's type, here a RelativeLayout for layout and a Space
 * for space. unbind only drops target.
 */
package it.tim.mytim.features.assistance.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import it.tim.mytim.shared.binding.ViewBinder;

import butterknife.R;
import butterknife.Unbinder;

public class AssistanceItemView_ViewBinding implements Unbinder {
    public AssistanceItemView target;

    public AssistanceItemView_ViewBinding(AssistanceItemView assistanceItem, View root) {
        this.target = assistanceItem;

        assistanceItem.title = ViewBinder.findRequiredViewAsType(root, R.id.title, "field 'title'", TextView.class);
        assistanceItem.space = ViewBinder.findRequiredViewAsType(root, it.ixdevex.centodiciannove.R.id.space, "field 'space'", Space.class);
        assistanceItem.text = ViewBinder.findRequiredViewAsType(root, R.id.text, "field 'text'", TextView.class);
        assistanceItem.layout = ViewBinder.findRequiredViewAsType(root, it.ixdevex.centodiciannove.R.id.layout, "field 'layout'", RelativeLayout.class);
        assistanceItem.img = ViewBinder.findRequiredViewAsType(root, it.ixdevex.centodiciannove.R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
