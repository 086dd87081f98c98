/*
 * Reads a typed Parcelable extra, using the class-checked lookup only above API 33 and the
 * deprecated lookup with an as? cast otherwise.
 */
package it.tim.mytim.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T : Parcelable?> Intent.getParcelableExtraCompat(key: String, expectedClass: Class<T>): T? =
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, expectedClass)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as? T
}
