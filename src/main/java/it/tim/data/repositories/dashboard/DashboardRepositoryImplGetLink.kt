/*
 * Fetches a link response by handing the commercial offer code map straight to the dashboard data
 * source.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO

internal suspend fun DashboardRepositoryImpl.getLinkFromRepository(commercialOfferCode: Map<String, String>): GetLinkResponseDTO =
    dashboardDataSource.getLink(commercialOfferCode)
