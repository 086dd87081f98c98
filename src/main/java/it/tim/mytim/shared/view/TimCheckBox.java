/*
 * Plain AppCompatCheckBox subclass. Its three constructors pass their arguments unchanged to the
 * matching superclass constructors, so it can be created in code or inflated from XML layouts.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class TimCheckBox extends AppCompatCheckBox {

    public TimCheckBox(Context context) {
        super(context);
    }

    public TimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckBoxColor(final int colorResId) {
    }
}
