/*
 * Converts a traffic movements response into its UI model, defaulting missing text to empty
 * strings, the page size to 0 and the movement list to empty.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficResponseDTO
import it.tim.domain.models.line.movements.TrafficItemUiModel
import it.tim.domain.models.line.movements.TrafficMovementsUiModel
import it.tim.mytim.shared.view_utils.ResourceManager
import it.tim.mytim.utils.FormatUtils

fun MovementsTrafficResponseDTO.toTrafficMovementsUiModel(resourceManager: ResourceManager): TrafficMovementsUiModel {
    return this.let {
        // A non-empty value is parsed and then reformatted through FormatUtils for the right-top
        // text, while a null or empty value gives an empty string.
        TrafficMovementsUiModel(
            startDate = it.startDate ?: "",
            endDate = it.endDate ?: "",
            movementsPerPage = it.movementsPerPage ?: 0,
            sourceService = it.sourceService ?: "",
            movements = it.movements?.mapIndexed { index,  movement ->
                TrafficItemUiModel(
                    id = movement.id ?: "",
                    leftText = movement.label ?: "",
                    rightTopText = movement.value.takeUnless { value -> value.isNullOrEmpty() }
                        .let { value -> if(value.isNullOrEmpty()) "" else FormatUtils.formatAmount(FormatUtils.parseAmount(value)) },
                    rightBottomText = movement.details ?: "",
                    leftIcon = when (index) {
                        // Icons depend on list position, not on the movement id: the first item
                        // gets voice, the second SMS, the third giga, and every item from the
                        // fourth on gets -1.
                        0 -> resourceManager.voiceIcon
                        1 -> resourceManager.smsIcon
                        2 -> resourceManager.gigaIcon
                        else -> -1
                    }
                )
            } ?: listOf()
        )
    }
}
