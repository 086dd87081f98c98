/*
 * Reads a Parcelable from a Bundle across API levels. Above API 33 it uses the typed getParcelable
 * with expectedClass; earlier versions use the deprecated untyped call and cast the result to T.
 * The two getParcelableCompat overloads delegate to parcelableCompat, and the reified one supplies
 * the class itself.
 */
@file:JvmName("BundleExKt")

package it.tim.mytim.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

fun <T : Parcelable> Bundle.parcelableCompat(key: String, expectedClass: Class<T>): T? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
    getParcelable(key, expectedClass)
} else {
    @Suppress("deprecation", "UNCHECKED_CAST")
    getParcelable<Parcelable>(key) as? T
}

fun <T : Parcelable> Bundle.getParcelableCompat(key: String, expectedClass: Class<T>): T? = parcelableCompat(key, expectedClass)

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? = parcelableCompat(key, T::class.java)
