/*
 * Picks the one startup dialog to show from three candidates by fixed priority.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.NoneDialogUiModel
import it.tim.domain.models.dashboard.StartupDialogUiModel

internal object MergeStartupDialogs : (StartupDialogUiModel, StartupDialogUiModel, StartupDialogUiModel) -> StartupDialogUiModel {
    override fun invoke(consents: StartupDialogUiModel, notifications: StartupDialogUiModel, feedback: StartupDialogUiModel): StartupDialogUiModel {
        // Consents beat notifications, which beat feedback; the first not equal to
        // NoneDialogUiModel wins, else NoneDialogUiModel.
        return consents.takeIf { it != NoneDialogUiModel }
            ?: notifications.takeIf { it != NoneDialogUiModel }
            ?: feedback.takeIf { it != NoneDialogUiModel }
            ?: NoneDialogUiModel
    }
}
