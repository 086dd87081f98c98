/*
 * Sends the user app request model unchanged through the dashboard data source and returns its
 * response DTO as is.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.myline.SendUserAppResponseDTO
import it.tim.mytim.features.dashboard.network.models.request.UserAppRequestModel

internal suspend fun DashboardRepositoryImpl.sendUserAppFromRepository(model: UserAppRequestModel): SendUserAppResponseDTO =
    dashboardDataSource.sendUserApp(model)
