/*
 * Shows each EmailAppItem as a row with its icon and label, and passes a tapped row's item to the
 * optional listener. The item list is fixed at construction. Each row is reported to accessibility
 * services as a button, and its spoken name is the app label.
 */
package it.tim.mytim.shared.view.mailpicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.tim.domain.models.mailpicker.EmailAppItem
import it.tim.mytim.databinding.ItemEmailPickerRowBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class EmailAppAdapter(
    private val items: List<EmailAppItem>,
    private val listener: EmailAppClickListener?
) : RecyclerView.Adapter<EmailAppAdapter.EmailAppViewHolder>() {

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailAppViewHolder {
        val binding = ItemEmailPickerRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EmailAppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmailAppViewHolder, position: Int) {
        // position always lies in 0 until items.size, because getItemCount bounds it.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Implemented by the host to receive the chosen app. A null listener makes taps do nothing.
     */
    interface EmailAppClickListener {
        fun onEmailAppClick(item: EmailAppItem)
    }

    inner class EmailAppViewHolder(
        private val binding: ItemEmailPickerRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EmailAppItem) {
            binding.emailAppIcon.setImageDrawable(item.icon)
            binding.emailAppLabel.text = item.label

            binding.root.apply {
                contentDescription = item.label
                // Reporting the MaterialButton class name makes a screen reader announce the row
                // as a button. Both the event and the node info are set because each is read
                // separately.
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                    }
                })
                // The lambda captures this bind's item, so a recycled row reports the item it
                // currently shows.
                setDebouncedOnClickListener { listener?.onEmailAppClick(item) }
            }
        }
    }
}
