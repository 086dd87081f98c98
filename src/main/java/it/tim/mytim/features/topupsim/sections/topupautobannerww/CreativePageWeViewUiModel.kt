/*
 * Parcelable UI model carrying the optional banner URL for the web view screen.
 */
package it.tim.mytim.features.topupsim.sections.topupautobannerww

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreativePageWeViewUiModel(
        val bannerUrl: String? = null
) : BaseUiModel {
}
