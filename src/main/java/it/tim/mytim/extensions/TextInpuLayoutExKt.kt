/*
 * Shows or clears an error message with a leading icon, and toggles a valid-state end icon on text
 * input fields.
 */
@file:JvmName("TextInpuLayoutExKt")

package it.tim.mytim.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.google.android.material.textfield.TextInputLayout
import it.ixdevex.centodiciannove.R
import it.tim.mytim.shared.view.CenterImageSpan

fun TextInputLayout.showError(errorMessage: String? = null) {
    // The icon span replaces the first space and the second separates it from the text; a null
    // message yields "  null", but errors are then disabled.
    val ssb = SpannableStringBuilder("  $errorMessage")
    val x = CenterImageSpan(this.context, R.drawable.ic_input_error)
    ssb.setSpan(x, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    error = ssb
    this.isErrorEnabled = !errorMessage.isNullOrBlank()
}

fun TextInputLayout.setValidIcon(show: Boolean) {
    // Only acts when no other end icon mode is set or the mode is -1.
    if (endIconMode == TextInputLayout.END_ICON_NONE || -1 == endIconMode) {
        // While an error is shown, the icon is left as is, so resetValidIcon does not remove it
        // either.
        if (this.isErrorEnabled) return
        if (show) {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            setEndIconTintList(null)
            setEndIconDrawable(R.drawable.ic_input_valid)
        } else {
            endIconMode = TextInputLayout.END_ICON_NONE
            setEndIconDrawable(null)
        }
    }
}

/** Removes the error text and its space, like showError with no message. */
fun TextInputLayout.clearError() = showError(null)

fun TextInputLayout.hideError() = showError(null)

fun TextInputLayout.resetError() = showError(null)

fun TextInputLayout.resetValidIcon() = setValidIcon(false)
