/*
 * Sets a click listener that forwards clicks through DebounceClickListener, with a default
 * interval of 1000.
 */
@file:JvmName("ViewExKt")

package it.tim.mytim.extensions

import android.view.View

fun View.setDebouncedOnClickListener(intervalMillis: Int = 1000, onSafeClick: (View) -> Unit) {
    val debounceClickListener = DebounceClickListener(intervalMillis) { view ->
        onSafeClick(view)
    }
    setOnClickListener(debounceClickListener)
}
