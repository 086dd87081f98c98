/*
 * Accessibility delegate that makes the host view report itself to accessibility services as a
 * clickable MaterialButton, in events and in node info alike.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.button.MaterialButton

class TermsAccessibilityDelegate : AccessibilityDelegateCompat() {
    
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }
    
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The node is marked clickable even if the view itself is not.
        info.setClickable(true)
        // Set after the super call so that this class name replaces the one the default handling
        // wrote.
        info.setClassName(MaterialButton::class.java.name)
    }
}
