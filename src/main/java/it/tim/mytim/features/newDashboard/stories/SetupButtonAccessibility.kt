/*
 * Behaves the same as LayerButtonAccessibility: after the default delegate runs, events and nodes
 * report a Material button class name, and nodes are marked clickable.
 */
package it.tim.mytim.features.newDashboard.stories

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class SetupButtonAccessibility : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Overrides whatever clickable value the default pass derived from the view.
        info.setClickable(true)
        info.setClassName(MaterialButton::class.java.name)
    }

}
