/*
 * Converts a nullable Editable to text and returns isValidPhoneNumber of it.
 */
@file:JvmName("EditableExKt")

package it.tim.mytim.extensions

import android.text.Editable

fun Editable?.isBlank(): Boolean = this?.toString().isValidPhoneNumber()
