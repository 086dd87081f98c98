/*
 * Makes the host view announce itself to accessibility services as a MaterialButton and marks its
 * node clickable, so screen readers treat the view as a button.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class ActionAccessibilityDelegate: AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = MaterialButton::class.java.name
        // Unlike the other delegates in this package, this one also reports the node as clickable.
        info.setClickable(true)
    }

}
