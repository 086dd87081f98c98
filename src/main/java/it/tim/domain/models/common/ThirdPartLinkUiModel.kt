/*
 * Parcelable UI model pairing a link string with a ThirdPartType, defaulting to an empty link and
 * GENERIC.
 */
package it.tim.domain.models.common

import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThirdPartLinkUiModel(
    val link: String = "",
    val type: ThirdPartType = ThirdPartType.GENERIC
) : BaseUiModel, Parcelable
