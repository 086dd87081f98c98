/*
 * Replaces the class name that a host view reports in accessibility events and node info with the
 * Material button class, and marks the node clickable.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

// Makes accessibility services announce the view as a clickable button
class ButtonAccessibilityDelegate13() : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The default node data is filled in first, so the two settings below overwrite whatever
        // the host itself reported.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setClassName(MaterialButton::class.java.name)
        info.setClickable(true)
    }
}
