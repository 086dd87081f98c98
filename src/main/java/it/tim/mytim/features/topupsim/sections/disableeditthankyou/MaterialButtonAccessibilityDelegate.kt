/*
 * Makes a view announce itself to accessibility services as a clickable MaterialButton by
 * rewriting the class name on events and node info after the default handling has run.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

/**
 * Accessibility delegate that improves screen reader announcements for material buttons.
 * This ensures they are recognized as buttons by accessibility services.
 */
class MaterialButtonAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        // super runs first and the class name is set after it, so the default handling cannot
        // overwrite it.
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Only an alias of info: the changes below apply to the same node object.
        val infoWrapper: AccessibilityNodeInfoCompat = info
        // The node is marked clickable whatever the host view's own clickable state is.
        infoWrapper.isClickable = true
        infoWrapper.className = MaterialButton::class.java.name
    }
}
