/*
 * Reports the Material button class as the host view's accessibility class name, in both its
 * accessibility events and its node info.
 */
package it.tim.mytim.features.search.adapters

import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.button.MaterialButton

// Makes accessibility services treat the host view as a button
internal class ResultAccessibilityDelegate : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        // Super runs first so the default event fields, class name included, are filled; the
        // assignment after it then replaces that class name.
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Same order as for events: the button class name set here overrides the one super filled
        // in.
        info.className = MaterialButton::class.java.name
    }
}
