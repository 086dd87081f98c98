/*
 * Fetches fixed line offers for one line, passing the line id as the data source's lineNumber
 * argument.
 */
package it.tim.data.repositories.dashboard

import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO

internal suspend fun DashboardRepositoryImpl.fixedLineOffers(lineId: String): FixedLineOffersResponseDTO {
    return dashboardDataSource.getFixedLineOffers(lineNumber = lineId)
}
