/*
 * Passes a line id straight to the mobile line data source's bundle summary, with no mapping.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO

internal suspend fun DashboardRepositoryImpl.bundleAggregate(lineId: String): MobileBundleDTO =
    mobileLineInfoDataSource.getMobileBundleSummary(lineId)
