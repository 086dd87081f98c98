/*
 * Converts a movements response into its UI model, replacing a missing string with an empty
 * string, a missing page size with 0 and a missing list with an empty list. Each movement's id is
 * resolved to a SectionId once, and that result picks both the left icon and the section.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.movements.MovementsResponseDTO
import it.tim.domain.models.line.movements.MovementsUiModel
import it.tim.domain.models.line.movements.SectionId
import it.tim.mytim.shared.view_utils.ResourceManager

/**
 * The nesting follows the response: sections hold movements and movements hold moreInfo entries,
 * each mapped field by field. A movement's label fills both label and textLeft, so the two always
 * match.
 */
fun MovementsResponseDTO.toMovementsUiModel(resourceManager: ResourceManager): MovementsUiModel {
    return MovementsUiModel(
        startDate = this.startDate ?: "",
        endDate = this.endDate ?: "",
        source = this.sourceService ?: "",
        itemsPerPage = this.movementsPerPage ?: 0,
        sections = this.sections?.map { section ->
            MovementsUiModel.SectionUiModel(
                title = section.label ?: "",
                movementsList = section.movements?.map { movement ->
                    SectionId.fromName(movement.id).let { id ->
                        MovementsUiModel.SectionUiModel.MovementUiModel(
                            id = movement.id ?: "",
                            iconLeft = when(id) {
                            // Only these four categories get their own icons. Any other result,
                            // including an unresolved id, falls back to the refresh icon that
                            // CAT03 uses, and the section defaults to CAT03, so such movements are
                            // shown as CAT03 ones.
                            SectionId.CAT01 -> resourceManager.topUpIcon
                            SectionId.CAT02 -> resourceManager.otherTransactionsIcon
                            SectionId.CAT03 -> resourceManager.refreshIcon
                            SectionId.CATCONS -> resourceManager.consumptionIcon
                            else -> resourceManager.refreshIcon
                        },
                            section = id ?: SectionId.CAT03,
                            label = movement.label ?: "",
                            textLeft = movement.label ?: "",
                            textRight = movement.value ?: "",
                            type = movement.valueType ?: "",
                            moreInfo = movement.moreInfo?.map { moreInfo ->
                                MovementsUiModel.SectionUiModel.MovementUiModel.MoreInfo(
                                    id = moreInfo.id ?: "",
                                    value = moreInfo.value ?: "",
                                    label = moreInfo.label ?: "",
                                    details = moreInfo.details ?: ""
                                )
                            } ?: emptyList()
                        )
                    }
                } ?: emptyList()
            )
        } ?: emptyList()
    )
}
