/*
 * Fetches the mobile bundle summary for the given phone offer directly from the mobile line info
 * data source.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO

internal suspend fun DashboardRepositoryImpl.getMobileLineBundleDataFromRepository(phoneOffer: String): MobileBundleDTO =
    mobileLineInfoDataSource.getMobileBundleSummary(phoneOffer)
