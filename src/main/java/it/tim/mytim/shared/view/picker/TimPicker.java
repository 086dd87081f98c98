package it.tim.mytim.shared.view.picker;

import android.app.Dialog;

public class TimPicker<E> extends Dialog {
    /**
     * Only subclasses or same-package code can construct it; the context passed is null.
     */
    protected TimPicker() {
        super(null);
    }
}
