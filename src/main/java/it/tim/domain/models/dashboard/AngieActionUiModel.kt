package it.tim.domain.models.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * title and image stay private so their JVM getters don't clash with these overrides.
 */
@Parcelize
data class AngieActionUiModel(
    private val title: String,
    val trackingId: String,
    private val image: String,
    val deeplink: String
) : QuickActionUiModel(title, image, trackingId), Parcelable {
    override fun getTitle(): String = title
    override fun getImage(): String = image
}
