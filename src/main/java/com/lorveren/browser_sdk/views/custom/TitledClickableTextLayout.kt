package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.InitialConsentTitleLayoutBinding

/**
 * A custom view that arranges a title, a body paragraph, and a clickable text element.
 */
class TitledClickableTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var _binding: InitialConsentTitleLayoutBinding? = null
    /**
     * After onDetachedFromWindow clears _binding, the next access binds again to the inflated
     * layout, which stays this view's first child.
     */
    private val binding get() = _binding ?: InitialConsentTitleLayoutBinding.bind(getChildAt(0)).also { _binding = it }

    private var titleText: String = ""
    private var contentText: String = ""
    private var clickableText: String = ""
    private var clickableTextColor: Int = Color.BLACK
    private var onHighlightedTextClicked: ((text: String) -> Unit)? = null

    /**
     * With attachToRoot true, the inflated views become direct children of this vertical layout.
     * Missing attributes leave the texts empty and the link color black.
     */
    init {
        orientation = VERTICAL
        _binding = InitialConsentTitleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        context.theme.obtainStyledAttributes(attrs, R.styleable.TitledClickableTextLayout, 0, 0).apply {
            try {
                titleText = getString(R.styleable.TitledClickableTextLayout_titleText) ?: ""
                contentText = getString(R.styleable.TitledClickableTextLayout_contentText) ?: contentText
                clickableText = getString(R.styleable.TitledClickableTextLayout_clickText) ?: clickableText
                clickableTextColor = getColor(R.styleable.TitledClickableTextLayout_clickableTextColor, Color.BLACK)
            } finally {
                recycle()
            }
        }
        updateText()
    }

    /**
     * This only ever hides the title. Nothing here sets it back to VISIBLE, so a title once blank
     * stays GONE after a later non-blank one.
     */
    private fun updateText() {
        binding.titleText.text = titleText
        binding.fullTextBody.text = contentText

        if (titleText.isBlank()) {
            binding.titleText.visibility = GONE
        }

        val spannable = SpannableString(contentText)
        // Only the first occurrence becomes clickable. An empty clickableText matches at index 0
        // and gives a zero-length span.
        val clickableTextStart = contentText.indexOf(clickableText)
        // With no match the body stays plain text, and no span or movement method is set here.
        if (clickableTextStart == -1) {
            binding.fullTextBody.text = contentText
            return
        }
        val clickableTextEnd = clickableTextStart + clickableText.length
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Reads the field at click time, so it reports the clickableText from the latest
                // setTexts.
                onHighlightedTextClicked?.invoke(clickableText)
            }

            // Underline and color are applied after the default link styling, so they override the
            // link color from the text appearance.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = clickableTextColor

            }
        }
        spannable.setSpan(
            clickableSpan,
            clickableTextStart,
            clickableTextEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.fullTextBody.apply {
            // LinkMovementMethod routes touches to the ClickableSpan. Without it, onClick never
            // fires.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }
    }

    /**
     * Sets the texts for all three components.
     *
     * @param titleText The main title text.
     * @param bodyText The paragraph text below the title.
     * @param clickableText The substring within [bodyText] that should be styled and made clickable.
     */
    fun setTexts(titleText: String, bodyText: String, clickableText: String) {
        this.titleText = titleText
        contentText = bodyText
        this.clickableText = clickableText
        updateText()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    /**
     * Sets a function to be called when the highlighted text is clicked.
     *
     * @param action A lambda function that takes the clicked string as a parameter.
     */
    fun setOnHighlightedTextClicked(action: (String) -> Unit) {
        onHighlightedTextClicked = action
    }

}
