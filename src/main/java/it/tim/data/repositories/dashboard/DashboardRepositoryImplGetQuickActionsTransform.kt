/*
 * Holds a function value that maps a quick actions DTO to the domain UI model through
 * toQuickActionsUiModel.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.QuickActionsDataDTO
import it.tim.data.extensions.toQuickActionsUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel

internal val getQuickActionsTransform: (QuickActionsDataDTO) -> QuickActionsUiModel = {
    it.toQuickActionsUiModel()
}
