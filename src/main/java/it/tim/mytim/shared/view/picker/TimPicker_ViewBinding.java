/*
 * Connects TimPicker's np field to the view with that id inside source, checked as a NumberPicker,
 * and sets it back to null on unbind, which works only once per binder.
 */
package it.tim.mytim.shared.view.picker;

import android.view.View;

import butterknife.Unbinder;

import com.shawnlin.numberpicker.NumberPicker;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TimPicker_ViewBinding implements Unbinder {
    public TimPicker target;

    public TimPicker_ViewBinding(TimPicker target, View source) {
        this.target = target;

        target.np = ViewBinder.findRequiredViewAsType(source, R.id.np, "field 'np'", NumberPicker.class);
    }

    @Override
    public void unbind() {
        TimPicker target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.np = null;
    }
}
