/*
 * An accessibility delegate that runs the default setup and then swaps the class name on events
 * and node info, so assistive tools announce the host as a button.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

// Makes accessibility services treat the host view as a MaterialButton.
class ButtonRoleAccessibilityDelegate3 : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View, info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The order matters: super fills in the host's own class name, and this call then replaces
        // it.
        info.setClassName(MaterialButton::class.java.name)
        // The node is reported as clickable whether or not the host view is marked clickable.
        info.setClickable(true)
    }
}
