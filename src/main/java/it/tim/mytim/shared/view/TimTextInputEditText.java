/*
 * Text input field whose hint lookup takes a different path depending on device maker and platform
 * level. All other behaviour comes from TextInputEditText. The constructors forward to the
 * superclass, and getHint returns the normal superclass result whenever the reflective read is not
 * chosen or fails.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Field;

/**
 * Subclass of TextInputEditText that overrides getHint() so that, on Meizu devices below Android P,
 * the hint is read through reflection from TextView's mHint field.
 */
public class TimTextInputEditText extends TextInputEditText {

    public TimTextInputEditText(Context context) {
        super(context);
    }

    public TimTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the hint stored on the TextView base class directly, so no getHint override in the
     * class chain runs. It throws if the field is missing or cannot be opened, and getHint catches
     * that.
     */
    private CharSequence getSuperHintHack() throws NoSuchFieldException, IllegalAccessException {
        Field hintField = TextView.class.getDeclaredField("mHint");
        hintField.setAccessible(true);
        return (CharSequence) hintField.get(this);
    }

    @Override
    public CharSequence getHint() {
        // Upper-casing makes the manufacturer match case-insensitive, so a value such as "Meizu"
        // also takes this branch.
        if (Build.MANUFACTURER.toUpperCase().contains("MEIZU")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    return getSuperHintHack();
                } catch (Exception e) {
                    return super.getHint();
                }
            } else {
                return super.getHint();
            }
        } else {
            return super.getHint();
        }
    }
}
