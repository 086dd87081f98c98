/*
 * Text field that, when disableCursor is set, forces every selection change back to the end of the
 * text, so the caret cannot be placed elsewhere.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

import org.apache.cordova.R

class DisabledCursorEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyle) {

    var uniqueId: Int = 0
    var disableCursor: Boolean = false

    /**
     * When disableCursor is false, selection behaves like a normal TextInputEditText.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Keeps the cursor pinned at the end of the text
        if (disableCursor) {
            setSelection(length())
        }
    }
}
