/*
 * Fetches regex data for a URL from the repository's CDN CMS data source; a result of any other
 * type becomes null.
 */
package it.tim.data.repositories.splash

import it.tim.data.datasources.remote.dto.splash.RegexResponseDTO

internal suspend fun getRegexResource(
    repository: SplashRepositoryImpl,
    url: String,
): RegexResponseDTO? = repository.publicCDNCMSResourcesDataSource.getRegex(url) as? RegexResponseDTO
