/*
 * Reads one line's push consents from the dashboard data source and returns the consent response
 * unchanged.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO

internal suspend fun DashboardRepositoryImpl.getCheckPush(lineId: String): ConsentGetResponseDTO {
    return dashboardDataSource.getPushConsents(lineId)
}
