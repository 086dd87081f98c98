/*
 * Bundles an optional icon, launch intent and label for one email app entry, and every field
 * defaults to null.
 */
package it.tim.domain.models.mailpicker

import android.content.Intent
import android.graphics.drawable.Drawable

data class EmailAppItem(
    val icon: Drawable? = null,
    val intent: Intent? = null,
    val label: CharSequence? = null
)
