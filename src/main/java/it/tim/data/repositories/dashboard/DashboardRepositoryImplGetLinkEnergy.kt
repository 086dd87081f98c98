/*
 * Requests a broker link for the fixed app identifier shown below.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO

internal suspend fun DashboardRepositoryImpl.getLinkEnergyFromRepository(): GetLinkResponseDTO =
    dashboardDataSource.getLinkBroker(stringsManager.getStrings()?.get("Business_Simulation_clientName").orEmpty(), "MYTIMAPP")
