/*
 * Holds the optional auto top-up status and is Parcelable, so it can travel in the controller's
 * arguments bundle.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.inprogress

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopupAutoInProgessUiModel(
    val inProgressStatus: String? = null
) : BaseUiModel
