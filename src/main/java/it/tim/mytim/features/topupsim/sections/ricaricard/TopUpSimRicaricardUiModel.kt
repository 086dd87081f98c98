package it.tim.mytim.features.topupsim.sections.ricaricard

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

/**
 * Parcelable holder for the code, null by default and read from "DATA".
 */
@Parcelize
data class TopUpSimRicaricardUiModel(
    var code: String? = null
) : BaseUiModel
