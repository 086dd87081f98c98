/*
 * Wraps the main dashboard model and the startup dialog model into one pair. Because it is a
 * two-argument function object, it can be passed wherever such a combiner is expected.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.MainDashboardUiModel
import it.tim.domain.models.dashboard.StartupDialogUiModel

internal object DashboardDataCombiner : (MainDashboardUiModel, StartupDialogUiModel) -> Pair<MainDashboardUiModel, StartupDialogUiModel> {
    override fun invoke(
        mainDashboardUiModel: MainDashboardUiModel,
        startUpDialogUiModel: StartupDialogUiModel
    ): Pair<MainDashboardUiModel, StartupDialogUiModel> =
        combineDashboardData(mainDashboardUiModel, startUpDialogUiModel)

    /**
     * Nothing is merged or checked: both inputs go into the pair as given, with the main model
     * first.
     */
    private fun combineDashboardData(
        mainDashboardUiModel: MainDashboardUiModel,
        startUpDialogUiModel: StartupDialogUiModel
    ): Pair<MainDashboardUiModel, StartupDialogUiModel> =
        Pair(mainDashboardUiModel, startUpDialogUiModel)
}
