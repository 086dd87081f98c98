/*
 * Parcelable consent item carrying title, description, type and typology text, each defaulting to
 * an empty string.
 */
package it.tim.domain.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopulatedConsentItemUiModel(
    val title: String = "",
    val description: String = "",
    val type: String = "",
    val typology: String = ""
) : ConsentItemUiModel, Parcelable
