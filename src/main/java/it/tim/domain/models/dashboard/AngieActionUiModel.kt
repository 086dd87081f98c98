/*
 * Parcelable quick action that adds a deeplink; title, image and trackingId reach
 * QuickActionUiModel in that order, not declaration order.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AngieActionUiModel(
    override val title: String,
    override val trackingId: String,
    override val image: String,
    val deeplink: String
) : QuickActionUiModel(title, image, trackingId), Parcelable
