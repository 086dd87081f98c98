/*
 * Presents a host view to accessibility services as a non-clickable Material text view: the
 * default delegate fills in each event and node first, then the class name and click support are
 * overridden.
 */
package it.tim.mytim.features.newDashboard.stories

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.google.android.material.textview.MaterialTextView

class DetailsDescriptionAccessibility : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = MaterialTextView::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setClickable(false)
        info.setClassName(MaterialTextView::class.java.name)
        // Without this, a click action added by the default pass could still be offered despite
        // the cleared clickable flag.
        info.removeAction(AccessibilityActionCompat.ACTION_CLICK)
    }

}
