/*
 * Fetches drawables for a URL from the repository's CMS data source; a result of any other type
 * becomes null.
 */
package it.tim.data.repositories.splash

import it.tim.data.datasources.remote.dto.splash.DrawableResponseDTO

internal suspend fun getDrawableResource(
    repository: SplashRepositoryImpl,
    url: String,
): DrawableResponseDTO? = repository.publicCMSResourcesDataSource.getDrawables(url) as? DrawableResponseDTO
