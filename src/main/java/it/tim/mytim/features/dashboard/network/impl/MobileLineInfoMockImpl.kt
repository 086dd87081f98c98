/*
 * Answers both mobile line data source calls from loadMock, passing it a fixed resource path and
 * the DTO class to parse the result into.
 */
package it.tim.mytim.features.dashboard.network.impl

import it.tim.data.datasources.remote.datasources.dashboard.MobileLineInfoDataSource
import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO
import it.tim.mytim.core.BaseMockImpl

/**
 * Inherits loadMock from BaseMockImpl and implements MobileLineInfoDataSource, so it can be used
 * wherever that interface is expected.
 */
class MobileLineInfoMockImpl : BaseMockImpl(), MobileLineInfoDataSource {

    override suspend fun getMobileBundleSummary(
        lineNumber: String
    ) = loadMock(
        "/api/v1/consistenze/349876556/offerte/summary",
        MobileBundleDTO::class.java
    )

    override suspend fun getCredit(
        lineNumber: String
    ) = loadMock(
        "/api/credito/349876556",
        CreditResponseDTO::class.java
    )
}
