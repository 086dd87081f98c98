/*
 * Maps saved quick action DTOs to the domain UI model with the same conversion that
 * getQuickActionsTransform uses.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.QuickActionsDataDTO
import it.tim.data.extensions.toQuickActionsUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel

internal val getSavedQuickActionsTransform: (QuickActionsDataDTO) -> QuickActionsUiModel =
    {
        it.toQuickActionsUiModel()
    }
