/*
 * Turns a dashboard response into its UI model and can be passed wherever a (DashboardDTO) ->
 * DashboardUiModel function is expected. The module list and the four show flags are fixed when
 * the mapper is built, while gson and the strings manager are read from the repository each time
 * it maps.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.DashboardDTO
import it.tim.data.extensions.toDashboardUiModel
import it.tim.domain.models.dashboard.DashboardUiModel

internal class DashboardUiMapper(
    private val modules: List<String>,
    private val repository: DashboardRepositoryImpl,
    private val showStories: Boolean,
    private val showOffers: Boolean,
    private val showBills: Boolean,
    private val showConsents: Boolean
) : (DashboardDTO) -> DashboardUiModel {
    /**
     * Forwards to toUiModel, so calling the mapper as a function and calling toUiModel give the
     * same result.
     */
    override fun invoke(dashboardResponseDTO: DashboardDTO) = toUiModel(dashboardResponseDTO)

    fun toUiModel(dashboardResponseDomainDTO: DashboardDTO) =
        dashboardResponseDomainDTO.toDashboardUiModel(modules, repository.gson, repository.stringsManager, showStories, showOffers, showBills, showConsents)
}
