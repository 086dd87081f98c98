/*
 * Styles the error text of a TextInputLayout by reaching its error TextView through reflection,
 * then adding an icon, spacing and vertical centring.
 */
package it.tim.mytim.shared.view_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import timber.log.Timber;

public class TextInputViewUtils {

    public static final String TAG = "TextInputViewUtils";

    public static void styleErrorView(TextInputLayout textInputLayout, Context context, int icon, boolean isPasswordToggleVisible) {
        try {
            // The error view is reached through a private field of TextInputLayout
            final Field indicatorField = TextInputLayout.class.getDeclaredField("j");
            indicatorField.setAccessible(true);
            // Looks up errorView on the runtime class of the j field's value. If that value is
            // null, getClass throws a NullPointerException, which the catches below do not handle.
            final Field errorFields = indicatorField.get(textInputLayout).getClass().getDeclaredField("errorView");

            errorFields.setAccessible(true);
            TextView errorView = (TextView) errorFields.get(indicatorField.get(textInputLayout));
            if (errorView != null) {

                Drawable imgRight = ContextCompat.getDrawable(context, icon);
                // The icon goes in the left drawable slot, before the text. The padding values
                // here are raw pixels, not dp.
                errorView.setCompoundDrawablesWithIntrinsicBounds(imgRight, null, null, null);
                errorView.setCompoundDrawablePadding(25);
                errorView.setGravity(Gravity.CENTER_VERTICAL);
                if (isPasswordToggleVisible) {
                    errorView.setPadding(0, 18, 0, 0);
                }
            }

        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field is only logged at verbose level, and the view is
            // left unstyled.
            Timber.tag(TAG).v(e);
        } catch (IllegalAccessException e) {
            Timber.tag(TAG).v(e);
        }
    }
}
