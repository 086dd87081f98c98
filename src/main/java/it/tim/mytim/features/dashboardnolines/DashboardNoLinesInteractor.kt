/*
 * Fetches the no-lines dashboard data by passing straight through to a DashboardRepository that
 * Koin injects lazily on first use. As a Maybe, the result may complete without a value.
 */
package it.tim.mytim.features.dashboardnolines

import io.reactivex.Maybe

import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DashboardNoLinesInteractor : SessionInteractor(), KoinComponent {

    private val repository: DashboardRepository by inject()

    fun getDashboardNoLines(): Maybe<DashboardNoLinesUiModel> = repository.getDashboardNoLines()

}
