/*
 * Shows a modem card: a heading title, an icon description, and a container holding a second title
 * and a description. Each time either container text changes, the container's accessibility
 * delegate and content description are rebuilt. Screen readers therefore announce the container as
 * one clickable button that reads both texts together.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.mytim.databinding.CustomTimModemViewBinding
import it.tim.mytim.extensions.joinNonBlank

class TimModemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.timModemInfoViewStyle,
    defStyleRes: Int = R.style.Theme_App_TimModemInfoView
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    interface TimModemActionListener

    companion object {
        val TAG: String = TimModemView::class.java.simpleName
    }

    /**
     * Inflated with this as parent, so the binding's views are added to this LinearLayout.
     */
    private val binding = CustomTimModemViewBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only for views inflated from XML, so only those get the heading
        // flag.
        ViewCompat.setAccessibilityHeading(binding.timModemTitle, true)
    }

    fun setTimModemListener(listener: TimModemActionListener? = null) {
    }

    fun setTitle(title: String?) {
        binding.timModemTitle.apply {
            text = title
            // Screen readers read the heading exactly as it is shown.
            contentDescription = title
        }
    }

    fun setDescriptionContainer(description: String?) {
        binding.tvDescription.text = description
        updateAccessibility()
    }

    fun setTitleContainer(title: String?) {
        binding.tvTitle.text = title
        updateAccessibility()
    }

    /**
     * Reports the container with the MaterialButton class name and as clickable, so it is
     * announced as a button. Its description joins the current title and description text through
     * joinNonBlank.
     */
    private fun updateAccessibility() {
        binding.timModemContainer.apply {
            // Each call installs a fresh delegate in place of the previous one.
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onPopulateAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onPopulateAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        info.isClickable = true
                    }
                }
            )
            contentDescription = joinNonBlank(binding.tvTitle.text, binding.tvDescription.text)
        }
    }

    /**
     * Unlike the two container setters, this does not rebuild the container's description.
     */
    fun setIconDescription(iconDescription: String?) {
        binding.tvIconDescription.text = iconDescription
    }
}
