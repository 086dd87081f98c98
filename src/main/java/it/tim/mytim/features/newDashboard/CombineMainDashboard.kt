/*
 * Joins quick actions and line information into one MainDashboardUiModel, as a two-argument
 * function usable as a combiner.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.MainDashboardUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel

internal object CombineMainDashboard : (QuickActionsUiModel, LineInformationUiModel) -> MainDashboardUiModel {
    override fun invoke(actions: QuickActionsUiModel, lineInformation: LineInformationUiModel): MainDashboardUiModel {
        // The constructor takes line information first, the reverse of the invoke order.
        return MainDashboardUiModel(lineInformation, actions)
    }
}
