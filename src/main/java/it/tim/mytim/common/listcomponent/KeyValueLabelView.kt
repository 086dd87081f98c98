/*
 * Compound view with a label, a key and a value text view inflated from one layout. Callers fill
 * them through the setters, and each setter hides its view when given blank text. The value can
 * carry a leading valid or alert icon. That icon depends on state kept in validState, which
 * setValidState stores and updateValueIcon reads. updateValueIcon must run after setValue, because
 * setValue replaces the text with plain text and drops any icon.
 */
package it.tim.mytim.common.listcomponent

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textview.MaterialTextView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseComponent
import it.tim.mytim.shared.view.CenterImageSpan

class KeyValueLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseComponent(context, attrs, defStyleAttr) {

    var labelView: MaterialTextView? = null
    var keyView: MaterialTextView? = null
    var valueView: MaterialTextView? = null

    /**
     * null means no icon is drawn; true picks the valid icon and false picks the grey alert icon.
     */
    private var validState: Boolean? = null

    override fun setupViews() {
        // With this as root, the layout is attached to this view, so the returned view is this
        // view itself.
        val view = View.inflate(context, R.layout.component__key_value_label, this)
        labelView = view.findViewById(R.id.label)
        keyView = view.findViewById(R.id.key)
        valueView = view.findViewById(R.id.value)
    }

    override fun readAttributes(attrs: AttributeSet?) = Unit

    fun setOnLabelClickListener(clickListener: OnClickListener?) {
        labelView?.setOnClickListener(clickListener)
    }

    /**
     * The current value text is prefixed with two spaces, and the first one is covered by an image
     * span. For example, "12" becomes "  12", with the icon on index 0 and the second space as a
     * gap. Calling it again on the same text adds another prefix and icon.
     */
    fun updateValueIcon() {
        validState?.let { state ->
            if (state) {
                valueView?.let { textView ->
                    val text = textView.text?.toString().orEmpty()
                    val spannable = SpannableStringBuilder("  $text")
                    spannable.setSpan(CenterImageSpan(context, R.drawable.ic_input_valid), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    textView.text = spannable
                }
            } else {
                valueView?.let { textView ->
                    val text = textView.text?.toString().orEmpty()
                    val spannable = SpannableStringBuilder("  $text")
                    spannable.setSpan(CenterImageSpan(context, R.drawable.ic_alert_grey_circle), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    textView.text = spannable
                }
            }
        }
    }

    fun setValidState(state: Boolean?) {
        this.validState = state
    }

    fun setLabelEnabled(enabled: Boolean) {
        labelView?.isEnabled = enabled
    }

    fun setKey(text: CharSequence?) {
        keyView?.apply {
            this.text = text
            // INVISIBLE rather than GONE keeps the row's layout space when the key is empty.
            visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }
    }

    fun setLabel(text: CharSequence?) {
        labelView?.apply {
            this.text = text
            visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            // A blank label also disables clicks; setting non-blank text later does not re-enable
            // it, so setLabelEnabled(true) is needed for that.
            if (text.isNullOrBlank()) isEnabled = false
        }
    }

    fun setValue(text: CharSequence?) {
        valueView?.apply {
            this.text = text
            visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }
    }
}
