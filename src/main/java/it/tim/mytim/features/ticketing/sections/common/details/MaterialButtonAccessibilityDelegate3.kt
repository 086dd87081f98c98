/*
 * Makes accessibility services announce the host view as a MaterialButton, with the same code as
 * MaterialButtonAccessibilityDelegate1 and 2.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

/**
 * Accessibility delegate that reports the host view's class as MaterialButton
 * to accessibility services.
 */
class MaterialButtonAccessibilityDelegate3 : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        // super fills the event from the host, and the class name set afterwards overrides the one
        // taken from the host view.
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Node info is handled the same way, so the event and the node report one consistent class
        // name.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = MaterialButton::class.java.name
    }
}
