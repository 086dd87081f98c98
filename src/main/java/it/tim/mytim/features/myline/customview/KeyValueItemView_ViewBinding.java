/*
 * Binds four child views of a KeyValueItemView by resource id: two text views, an arrow image and
 * a divider. unbind nulls them again. The target field is a once-only guard: unbind clears it
 * before the child fields, so a second call throws IllegalStateException. The tablet subclass
 * binding calls this unbind last.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class KeyValueItemView_ViewBinding implements Unbinder {
    public KeyValueItemView target;

    public KeyValueItemView_ViewBinding(KeyValueItemView target, View source) {
        this.target = target;

        target.keyTv = ViewBinder.findRequiredViewAsType(source, R.id.key_tv, "field 'keyTv'", TextView.class);
        target.valueTv = ViewBinder.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
        target.arrowIv = ViewBinder.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
        // Bound as a plain View with no type check, since only a View reference is needed for the
        // divider.
        target.divider = ViewBinder.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        KeyValueItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyTv = null;
        target.valueTv = null;
        target.arrowIv = null;
        target.divider = null;
    }
}
