/*
 * Requests the dashboard for one line from the dashboard data source. It attaches the Adobe
 * headers and shop query parameters built from the caller's top three flag, request data and
 * source section.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.DashboardDTO
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.shop.SourceSection
import it.tim.mytim.common.adobe.AdobeHeadersManager
import it.tim.mytim.helpers.ShopRequestParameterBuilder

internal suspend fun DashboardRepositoryImpl.getDashboard(
    showTop3: Boolean,
    shopRequestData: DashboardShopRequestData,
    sourceSection: SourceSection,
    lineId: String
): DashboardDTO {
    // callingPoint is always HP_TOP3 here, so only showTop3, shopRequestData and sourceSection
    // change the shop parameters. The headers are read from AdobeHeadersManager on each call.
    return dashboardDataSource.getDashboard(
        lineId,
        AdobeHeadersManager.headers,
        // the second and third parameters keep their default values
        ShopRequestParameterBuilder.buildParameters(
            showTop3,
            callingPoint = "HP_TOP3",
            additionalRequestData = shopRequestData,
            sourceSection = sourceSection
        )
    )
}
