/*
 * Decides whether a resource needs refreshing by comparing versions. On a mismatch it fetches the
 * resource through the repository and then persists the version with PersistResourceVersion. On a
 * match it emits false without fetching.
 */
package it.tim.data.repositories.splash

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.mytim.core.FileHelper
import timber.log.Timber

internal class ResourceVersionCheck(
    private val storedVersion: String?,
    private val repository: SplashRepositoryImpl,
    private val fileHelper: FileHelper,
    private val resourceUrl: String,
    private val resourceName: String,
    private val resourceDir: String,
    private val resourceKey: String,
) {
    fun checkVersion(currentVersion: String): SingleSource<out Boolean> {
        // The comparison ignores case, so "1.0A" equals "1.0a". A null stored version never
        // matches, which forces a fetch.
        return if (!currentVersion.equals(storedVersion, ignoreCase = true)) {
            repository.getResourceVersion(
                fileHelper,
                resourceUrl,
                resourceName,
                resourceDir,
            ).map(PersistResourceVersion(storedVersion, repository, resourceKey)::persistResult)
        } else {
            Timber.tag(SplashRepositoryImpl.TAG).e("No update required for %s", resourceKey)
            Single.just(false)
        }
    }
}
