/*
 * Fills each view field of the item by looking up the required view with the matching id in the
 * source tree and checking its type.
 */
package it.tim.mytim.features.assistance.customview.tablet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class AssistanceTabletBaseItemView_ViewBinding implements Unbinder {
    public AssistanceTabletBaseItemView target;

    public AssistanceTabletBaseItemView_ViewBinding(AssistanceTabletBaseItemView target, View source) {
        this.target = target;
        target.title = ViewBinder.findRequiredViewAsType(source, R.id.top_up_title_tv, "field 'title'", TextView.class);
        target.text = ViewBinder.findRequiredViewAsType(source, R.id.top_up_description, "field 'text'", TextView.class);
        target.layout = ViewBinder.findRequiredViewAsType(source, R.id.top_up_container, "field 'layout'", ConstraintLayout.class);
        target.selector = ViewBinder.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Only this binding's reference to the target is dropped; the item keeps its view fields.
        target = null;
    }
}
