/*
 * Serves the third-party link lookup from a mock whose path ends with the clientName entry. For
 * example, "abc" maps to /auth/getLink/abc, and a missing key yields /auth/getLink/null.
 */
package it.tim.mytim.features.common.network.impl

import it.tim.data.datasources.remote.datasources.common.ThirdPartDatasource
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.mytim.core.BaseMockImpl

class ThirdPartMockImpl : BaseMockImpl(), ThirdPartDatasource {
    override suspend fun getLink(params: Map<String, String>): GetLinkResponseDTO =
        loadMock("/auth/getLink/${params["clientName"]}", GetLinkResponseDTO::class.java)
}
