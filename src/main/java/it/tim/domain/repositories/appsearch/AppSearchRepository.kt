/*
 * Declares app search calls: a start model, a text search that returns a list of results, and
 * saving a chosen result. The start and search calls take a mobile flag; the save does not.
 */
package it.tim.domain.repositories.appsearch

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.AppSearchStartUiModel

interface AppSearchRepository {

    fun getAppSearchStart(isMobile: Boolean): Single<AppSearchStartUiModel>

    /**
     * The interface sets no range for maxRecords; any limit or default is left to the
     * implementation.
     */
    fun searchApps(
        isMobile: Boolean,
        text: String,
        maxRecords: Int,
        showExtras: Boolean
    ): Single<List<AppSearchDataUiModel>>

    /**
     * Yields only completion or error, so callers learn nothing back from the save beyond success.
     */
    fun saveSearchResult(result: AppSearchResultUiModel): Completable

}
