/*
 * Fetches strings for a URL from the repository's CDN CMS data source; a result of any other type
 * becomes null.
 */
package it.tim.data.repositories.splash

import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO

internal suspend fun getStringsResource(
    repository: SplashRepositoryImpl,
    url: String,
): StringsResponseDTO? = repository.publicCDNCMSResourcesDataSource.getStrings(url) as? StringsResponseDTO
