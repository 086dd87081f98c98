/*
 * Fetches the dashboard order tracking status straight from the dashboard data source, with no
 * transformation.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.DashboardTrackingResponseDTO

internal suspend fun DashboardRepositoryImpl.getTrackingStatusFromRepository(): DashboardTrackingResponseDTO =
    dashboardDataSource.getTrackingOrders()
