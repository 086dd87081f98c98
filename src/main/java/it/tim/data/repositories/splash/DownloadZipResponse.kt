/*
 * Downloads the file at a URL as a raw response body through the repository's file data source.
 */
package it.tim.data.repositories.splash

import okhttp3.ResponseBody

internal suspend fun downloadZipResponse(
    repository: SplashRepositoryImpl,
    url: String,
): ResponseBody = repository.drawableFileDataSource.downloadFile(url)
