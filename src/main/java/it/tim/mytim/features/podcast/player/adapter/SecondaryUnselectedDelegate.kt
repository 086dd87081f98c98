/*
 * Presents the host view to accessibility services as a clickable Material button and also exposes
 * a standard click action on its node.
 */
package it.tim.mytim.features.podcast.player.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class SecondaryUnselectedDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Super goes first so the class name set below replaces the host's own rather than being
        // replaced by it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Passes true here, as the selected delegate does. Keep the two delegates in step.
        info.setClickable(true)
        info.setClassName(MaterialButton::class.java.name)
        // The added ACTION_CLICK is the sole difference from the selected delegate; removing it
        // would make the two report identically.
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
    }
}
