package it.tim.mytim.features.podcast.player.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class PrimaryUnselectedDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialButton::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Passes false here, where the selected delegate passes true. Keep the two delegates in
        // step.
        info.setClickable(false)
        info.setClassName(MaterialButton::class.java.name)
        // Only the unselected delegates add this action. The selected ones leave it out.
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
    }
}
