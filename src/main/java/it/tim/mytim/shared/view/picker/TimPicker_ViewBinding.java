package it.tim.mytim.shared.view.picker;

import android.view.View;

import butterknife.Unbinder;

import com.shawnlin.numberpicker.NumberPicker;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TimPicker_ViewBinding implements Unbinder {

    public TimPicker_ViewBinding(TimPicker target, View source) {
        // The lookup runs before the throw, so a failure inside it surfaces instead of the
        // NullPointerException.
        NumberPicker np = ViewBinder.findRequiredViewAsType(source, R.id.np, "field 'np'", NumberPicker.class);
        // Binding always fails after the picker lookup
        throw new NullPointerException();
    }
}
