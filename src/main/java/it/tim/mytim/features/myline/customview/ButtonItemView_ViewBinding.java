/*
 * Binds the btn field of a ButtonItemView to the Button with id btn inside the given view, and
 * clears it on unbind. unbind works once: it nulls target before clearing btn, so a second call
 * throws IllegalStateException.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ButtonItemView_ViewBinding implements Unbinder {
    public ButtonItemView target;

    public ButtonItemView_ViewBinding(ButtonItemView target, View view) {
        this.target = target;
        target.btn = ViewBinder.findRequiredViewAsType(view, R.id.btn, "field 'btn'", Button.class);
    }

    @Override
    public void unbind() {
        ButtonItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn = null;
    }
}
