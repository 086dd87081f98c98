/*
 * Returns one line's credit unchanged from the mobile line data source, the same call that
 * getCreditData makes.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO

internal suspend fun DashboardRepositoryImpl.credit(lineId: String): CreditResponseDTO {
    return mobileLineInfoDataSource.getCredit(lineId)
}
