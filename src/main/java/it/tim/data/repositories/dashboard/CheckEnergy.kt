/*
 * Returns the dashboard data source's energy check as is and needs no line id.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.CheckEnergyResponseDTO

internal suspend fun DashboardRepositoryImpl.checkEnergy(): CheckEnergyResponseDTO {
    return dashboardDataSource.getEnergyCheck()
}
