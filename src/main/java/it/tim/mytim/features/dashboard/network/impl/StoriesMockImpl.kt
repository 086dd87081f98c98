/*
 * Serves DashboardDataSource calls with canned data. Every method except sendUserApp passes a
 * fixed resource path and the expected DTO class to the inherited loadMock. No method uses its
 * arguments to choose the path.
 */
package it.tim.mytim.features.dashboard.network.impl

import it.tim.data.datasources.remote.datasources.dashboard.DashboardDataSource
import it.tim.data.datasources.remote.dto.CheckEnergyResponseDTO
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.DashboardBillResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.DashboardDTO
import it.tim.data.datasources.remote.dto.dashboard.DashboardTrackingResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.LandlineBundleDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.datasources.remote.dto.myline.SendUserAppResponseDTO
import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO
import it.tim.mytim.core.BaseMockImpl
import it.tim.mytim.features.dashboard.network.models.request.UserAppRequestModel

class StoriesMockImpl : BaseMockImpl(), DashboardDataSource {

    @JvmField
    var enabled = true

    /**
     * The headers and query maps are accepted to match the interface but do not enter the mock
     * path.
     */
    override suspend fun getDashboard(
        lineNumber: String,
        headers: Map<String, String?>,
        requestQueryParams: Map<String, String?>
    ) = loadMock(
        "/api/co/campaign/app/dashBoard/3331230000",
        DashboardDTO::class.java
    )

    override suspend fun getTrackingOrders() = loadMock(
        "/api/ordini/orderLineListByRif",
        DashboardTrackingResponseDTO::class.java
    )

    override suspend fun getBill(lineNumber: String) = loadMock(
        "/api/invoice/v1/095971182",
        DashboardBillResponseDTO::class.java
    )

    /**
     * The explicit return type requires loadMock's result to be a GetLinkResponseDTO, and
     * getLinkBroker reuses the same DTO class with a different path.
     */
    override suspend fun getLink(params: Map<String, String>): GetLinkResponseDTO = loadMock(
        "/api/349876556/consent",
        GetLinkResponseDTO::class.java
    )

    override suspend fun getPushConsents(lineNumber: String): ConsentGetResponseDTO = loadMock(
        "/api/349876556/checkPush",
        ConsentGetResponseDTO::class.java
    )

    /**
     * getFixedLineOffers and getFixedLineBundle use paths that differ only in the version segment,
     * and each parses into a different DTO class.
     */
    override suspend fun getFixedLineOffers(lineNumber: String) = loadMock(
        "/api/consistenze/06123456/offerte/v3/fisso",
        FixedLineOffersResponseDTO::class.java
    )

    override suspend fun getFixedLineBundle(lineNumber: String) = loadMock(
        "/api/consistenze/06123456/offerte/v4/fisso",
        LandlineBundleDTO::class.java
    )

    override suspend fun getEnergyCheck() = loadMock(
        "/checkEnergy",
        CheckEnergyResponseDTO::class.java
    )

    override suspend fun getLinkBroker(
        clientName: String,
        channel: String
    ) = loadMock(
        "/api/link/energy",
        GetLinkResponseDTO::class.java
    )

    /**
     * Builds a default SendUserAppResponseDTO directly, without loadMock, so the request model is
     * not read.
     */
    override suspend fun sendUserApp(
        requestModel: UserAppRequestModel
    ) = SendUserAppResponseDTO()
}
