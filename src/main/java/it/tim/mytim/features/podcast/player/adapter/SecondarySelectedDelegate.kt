/*
 * Presents the host view to accessibility services as a Material button, stamping that class name
 * on its events and on its node info.
 */
package it.tim.mytim.features.podcast.player.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class SecondarySelectedDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Calling super before overriding the class name matters: the default fills in the host's
        // own class, which would otherwise replace ours.
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Passes true here, as the unselected delegate does, and adds no extra action.
        info.setClickable(true)
        info.setClassName(MaterialButton::class.java.name)
    }
}
