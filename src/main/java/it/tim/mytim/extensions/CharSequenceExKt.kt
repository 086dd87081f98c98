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

/** The same join as joinNonBlank, under the names callers use. */
fun CharSequence.joinForContentDescription(vararg texts: CharSequence): String = joinNonBlank(*texts)

fun CharSequence.joinDescriptions(vararg texts: CharSequence): String = joinNonBlank(*texts)

fun CharSequence.concat(vararg texts: CharSequence): String = joinNonBlank(*texts)

fun buildContentDescription(first: CharSequence, vararg others: CharSequence): String = first.joinNonBlank(*others)

/** The same join without a receiver: every text is one of the parts. */
@JvmName("joinAllNonBlank")
fun joinNonBlank(vararg texts: CharSequence): String = "".joinNonBlank(*texts)
