package it.tim.domain.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A public title property would clash on the JVM with the getTitle() override.
 */
@Parcelize
data class PopulatedConsentItemUiModel(
    private val title: String = "",
    val description: String = "",
    val type: String = "",
    val typology: String = ""
) : ConsentItemUiModel, Parcelable {
    override fun getTitle(): String = title
}
