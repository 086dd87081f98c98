/*
 * Wraps a non-null BaseUiModel in a new Bundle under "DATA"; null input gives null.
 */
@file:JvmName("BaseUiModelExKt")

package it.tim.mytim.extensions

import android.os.Bundle

import it.tim.domain.models.BaseUiModel

fun BaseUiModel?.toBundle(): Bundle? = this?.let {
    Bundle().apply {
        putParcelable("DATA", this@toBundle)
    }
}
