/*
 * A ConstraintLayout that inflates the ticketing item layout into itself and offers setters for
 * its icon, title and subtitle. Taps on the inflated root are debounced and passed to an optional
 * listener. An accessibility delegate on that root makes screen readers report the row with the
 * Material button class name.
 */
package it.tim.mytim.features.ticketing.custom_components_ticketing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import it.tim.mytim.databinding.TicketingMainItemBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class TicketingMainItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this view; the
     * binding is public, so callers can also reach its views directly.
     */
    val binding =
        TicketingMainItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setCustomOnClickListener is called; while null, taps do nothing.
     */
    private var onClickListener: CustomOnClickListener? = null

    init {
        binding.root.setDebouncedOnClickListener {
            // The listener is read at tap time, so it can be set or replaced after init. It
            // receives this custom view, not binding.root.
            onClickListener?.onClick(this)
        }
        // Announce the item to accessibility services as a button
        ViewCompat.setAccessibilityDelegate(
            binding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    // The class name is set on the event here and on the node info below, so both
                    // report the same button class.
                    event.className =
                        MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(
                        MaterialButton::class.java.name
                    )
                }
            }
        )
    }

    /**
     * Passing null clears the listener and stops taps from being forwarded.
     */
    fun setCustomOnClickListener(listener: CustomOnClickListener?) {
        onClickListener = listener
    }

    interface CustomOnClickListener {
        fun onClick(view: View)
    }

    fun setImageIcon(resId: Int) {
        binding.ivIcon.setImageResource(resId)
    }

    fun setSubTitle(text: String) {
        binding.tvItemSubtitle.text = text
    }

    fun setTitle(text: String) {
        binding.tvItemTitle.text = text
    }
}
