/*
 * Accessibility delegate that makes the host view report itself to accessibility services as a
 * MaterialButton, in both the events it sends and its node info, whatever its real view class is.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.button.MaterialButton

class ButtonAccessibilityDelegate : AccessibilityDelegateCompat() {
    
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        // Set after the super call so that it overwrites the class name the default handling
        // filled in.
        event.className = MaterialButton::class.java.name
    }
    
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Same override for node info, so screen readers describe the view as a button when it
        // gains focus.
        info.setClassName(MaterialButton::class.java.name)
    }
}
