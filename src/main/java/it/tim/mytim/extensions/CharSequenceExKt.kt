@file:JvmName("CharSequenceExKt")

package it.tim.mytim.extensions

/**
 * Joins the receiver and texts with newlines and skips blank ones. For example, "a".joinNonBlank("
 * ", "b") gives "a\nb", and " ".joinNonBlank("x") gives "x".
 */
fun CharSequence.joinNonBlank(vararg texts: CharSequence): String = StringBuilder().apply {
    if (!this@joinNonBlank.isBlank()) append(this@joinNonBlank)

    texts.forEach {
        if (it.isNotBlank()) {
            // Here isNotBlank checks the builder, so no newline is added before the first kept
            // text.
            if (isNotBlank()) append("\n")
            append(it)
        }
    }
}.toString()
