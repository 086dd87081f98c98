/*
 * Reports a view to accessibility services as a clickable MaterialButton, with the same behaviour
 * as MaterialButtonAccessibilityDelegate but written with setter calls.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton

class MaterialButtonAccessibilityDelegate2 : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.setClassName(MaterialButton::class.java.name)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The base node info is filled first, so the overrides below take precedence over it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The node is marked clickable even when the host view itself is not clickable.
        info.isClickable = true
        info.setClassName(MaterialButton::class.java.name)
    }
}
