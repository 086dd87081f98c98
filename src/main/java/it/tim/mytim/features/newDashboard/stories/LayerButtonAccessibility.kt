/*
 * Presents a host view to accessibility services as a clickable Material button: the default
 * delegate fills in each event and node first, then only the class name and the clickable flag are
 * overridden.
 */
package it.tim.mytim.features.newDashboard.stories

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class LayerButtonAccessibility: AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Reported as clickable even when the view's own clickable flag is off.
        info.setClickable(true)
        info.setClassName(MaterialButton::class.java.name)
    }
}
