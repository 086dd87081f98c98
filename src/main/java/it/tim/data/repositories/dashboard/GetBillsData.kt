/*
 * Returns the dashboard data source's bill response for one line, with no mapping.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.DashboardBillResponseDTO

internal suspend fun DashboardRepositoryImpl.getBillsData(lineId: String): DashboardBillResponseDTO {
    return dashboardDataSource.getBill(lineId)
}
