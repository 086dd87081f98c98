/*
 * Fetches one line's landline bundle from the dashboard data source and returns the response with
 * no mapping.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.LandlineBundleDTO

internal suspend fun DashboardRepositoryImpl.getLandLineBundleData(lineId: String): LandlineBundleDTO {
    return dashboardDataSource.getFixedLineBundle(lineId)
}
