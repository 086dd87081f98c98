/*
 * Fetches quick actions from a URL the caller supplies whole and decodes the JSON into
 * QuickActionsDataDTO.
 */
package it.tim.data.datasources.remote.datasources.dashboard

import it.tim.data.datasources.remote.dto.dashboard.QuickActionsDataDTO

import retrofit2.http.GET
import retrofit2.http.Url

interface QuickActionsDataSource {

    @GET
    suspend fun getQuickActions(@Url path: String): QuickActionsDataDTO
}
