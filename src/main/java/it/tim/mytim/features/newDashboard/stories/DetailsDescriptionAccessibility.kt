package it.tim.mytim.features.newDashboard.stories

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.google.android.material.textview.MaterialTextView

/**
 * Makes accessibility services treat the host as a MaterialTextView, whatever the host's real
 * class.
 */
class DetailsDescriptionAccessibility : AccessibilityDelegateCompat() {

    override fun f(host: View, event: AccessibilityEvent) {
        super.f(host, event)
        // Set after super so it replaces the class name the default handling filled in.
        event.className = MaterialTextView::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Super runs first so the changes below override the defaults rather than being
        // overwritten by them.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.q0(false)
        info.p0(MaterialTextView::class.java.name)
        info.g0(AccessibilityActionCompat.i)
    }

}
