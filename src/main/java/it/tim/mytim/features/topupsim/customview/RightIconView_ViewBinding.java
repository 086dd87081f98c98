/*
 * Binds the top and bottom MaterialTextViews and the right icon of a RightIconView, all required.
 * A layout missing txt_top, txt_bottom or txt_right_icon fails at construction. unbind() clears
 * the stored target once and throws IllegalStateException on a repeat call.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class RightIconView_ViewBinding implements Unbinder {

    public RightIconView target;

    public RightIconView_ViewBinding(RightIconView target, View source) {
        this.target = target;

        // The field names differ from the id names, e.g. topTextView comes from txt_top. The quoted
        // description uses the field name.
        target.topTextView = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'topTextView'", MaterialTextView.class);
        target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.txt_bottom, "field 'bottomTextView'", MaterialTextView.class);
        // The view with id txt_right_icon must be an AppCompatImageView or a subclass, or the type
        // check in the lookup throws.
        target.rightIconView = Utils.findRequiredViewAsType(source, R.id.txt_right_icon, "field 'rightIconView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
