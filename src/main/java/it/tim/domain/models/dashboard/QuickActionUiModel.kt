/*
 * Sealed Parcelable base exposing title, image and trackingId, which subclasses may override.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable

sealed class QuickActionUiModel(
    open val title: String,
    open val image: String,
    open val trackingId: String
) : Parcelable
