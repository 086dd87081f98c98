/*
 * Builds the app-search screens from a remote configuration that is cached in preferences and
 * mirrored into a Room table of search entries. getAppSearchStart first tries
 * getSavedConfiguration, which emits only while the cached timestamp is younger than the max age
 * and the table holds rows. Otherwise it falls back to getConfiguration, which downloads, stores
 * the DTO and timestamp, rewrites the table and prunes saved search ids that are no longer listed.
 * getAppSearchStart also caches the banner and suggestions in fields that searchApps shows when a
 * query finds nothing, while saveSearchResult and getPreviousSearchResults keep and read an
 * ordered list of recently chosen result ids.
 */
package it.tim.data.repositories.appsearch

import androidx.room.withTransaction
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.ixdevex.centodiciannove.R
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.AppSearchDatabase
import it.tim.data.datasources.local.PreferencesDataSource
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.local.entities.AppSearchEntity
import it.tim.data.datasources.remote.appsearch.AppSearchDataSource
import it.tim.data.datasources.remote.dto.appsearch.AppSearchConfigurationDTO
import it.tim.data.extensions.toAppSearchConfigurationUiModel
import it.tim.data.extensions.toSearchEntity
import it.tim.data.extensions.toUiModels
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.appsearch.AppSearchBannerUiModel
import it.tim.domain.models.appsearch.AppSearchConfigurationUiModel
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchEmptyResultsUiModel
import it.tim.domain.models.appsearch.AppSearchLabelUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.AppSearchStartUiModel
import it.tim.domain.repositories.appsearch.AppSearchRepository
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Mixes Rx streams with blocking calls through runBlocking and synchronous DAO queries, so these
 * steps rely on the subscribeOn(schedulerProvider.ioScheduler) placed on each stream.
 */
class AppSearchRepositoryImpl(
    private val stringsManager: StringsManager,
    private val appSearchDataSource: AppSearchDataSource,
    private val appSearchDatabase: AppSearchDatabase,
    private val userDataSource: UserDataSource,
    private val schedulerProvider: SchedulerProvider
) : AppSearchRepository, KoinComponent {
    /**
     * Set by getAppSearchStart from the last loaded configuration; until then it is null, so an
     * empty search made before any start load shows no banner.
     */
    private var banner: AppSearchBannerUiModel? = null
    /**
     * Suggestions from the last configuration loaded by getAppSearchStart; empty until then, which
     * makes searchApps leave out the suggestion label and list.
     */
    private var results: List<AppSearchResultUiModel> = listOf()
    /**
     * Injected lazily through Koin; it holds the configuration DTO and its timestamp, while
     * userDataSource holds the saved search ids.
     */
    private val appDataSource: AppDataSource by inject()

    /**
     * Blocks the subscribing thread on the suspend fetch; a null response is turned into a
     * NetworkException with a generic ErrorResponse, so the Single errors instead of emitting
     * null.
     */
    private fun fetchConfigurationBlocking(): Single<AppSearchConfigurationDTO> =
        Single.fromCallable {
            runBlocking {
                appSearchDataSource.fetchAppSearchConfiguration("https://resources.example/app-configuration/search-engine/search-engine.json")
            } ?: throw NetworkException(ErrorResponse.generic())
        }

    fun getConfiguration(isMobile: Boolean) : Single<AppSearchConfigurationUiModel> {
        return fetchConfigurationBlocking()
            .subscribeOn(schedulerProvider.ioScheduler)
            .map {
                // The timestamp records the download time that getSavedConfiguration later
                // compares with the max age.
                appDataSource.storeValue(
                    PreferencesDataSource.Key<Long>(appSearchConfigurationTimestampKey),
                    System.currentTimeMillis()
                )
                appDataSource.storeValue(
                    PreferencesDataSource.Key<AppSearchConfigurationDTO>(appSearchConfigurationKey),
                    it
                )

                it
            }
            .flatMap {
                // An exception thrown by the transaction inside create is delivered as onError, so
                // the whole configuration load, and getAppSearchStart with it, fails.
                Single.create<AppSearchConfigurationDTO> { emitter ->
                    runBlocking {
                        // Clearing and inserting run in one transaction (the table is searched with
                        // LIKE, so there is no full-text index to rebuild), so a failure
                        // rolls back rather than leaving a half-filled table that count() in
                        // getSavedConfiguration would accept.
                        appSearchDatabase.withTransaction {
                            // Empties every table of this database, not only the search table,
                            // before the new entries are written.
                            appSearchDatabase.clearAllTables()
                            val appSearchDao = appSearchDatabase.getAppSearchDao()
                            // Entries whose toSearchEntity returns null are dropped; a null
                            // searchList inserts nothing, so the table stays empty and the next
                            // getSavedConfiguration completes empty, which makes getAppSearchStart
                            // download again.
                            appSearchDao.insertAll(
                                it.searchList?.mapNotNull { it.toSearchEntity() } ?: listOf()
                            )
                            appSearchDao
                        }
                    }
                    emitter.onSuccess(it)
                }
            }
            .flatMap {
                // onErrorComplete keeps a failure while pruning saved ids from failing the
                // configuration load; the DTO is passed on either way.
                cleanUpPreviousSearches(it.searchList?.mapNotNull { it.identifier } ?: listOf())
                    .onErrorComplete()
                    .andThen(Single.just(it))
            }
            .map { it.toAppSearchConfigurationUiModel(isMobile) }
    }

    /**
     * Keeps only the saved ids that still appear in idsList, in their saved order, and writes back
     * only when something was removed; for example saved [a, b, c] with idsList [a, c] is stored
     * as [a, c], and no saved list means no write.
     */
    fun cleanUpPreviousSearches(idsList: List<String>): Completable {
        return Completable.create { emitter ->
            val currentSearches = userDataSource.retrieveNullableValue(
                PreferencesDataSource.Key<List<String>>(currentSearchesKey))
                ?.toMutableList()

            if (currentSearches != null && currentSearches.removeAll { !idsList.contains(it) }) {
                userDataSource.storeValue(
                    PreferencesDataSource.Key<List<String>>(currentSearchesKey),
                    currentSearches
                )
            }

            emitter.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Emits the cached configuration only when a timestamp exists, it is younger than the max age,
     * the DTO is stored and the search table has rows; every other case completes empty so the
     * caller can download instead.
     */
    fun getSavedConfiguration(isMobile: Boolean) : Maybe<AppSearchConfigurationUiModel> {
        return Maybe.create<AppSearchConfigurationDTO> { emitter ->
            val configurationTimestamp = appDataSource.retrieveNullableValue(
                PreferencesDataSource.Key<Long>(appSearchConfigurationTimestampKey))

            if (configurationTimestamp != null) {
                val currentTime = System.currentTimeMillis()
                // The max age comes from the strings map as milliseconds; a missing map, key or
                // non-numeric value gives one day, 1000 × 60 × 60 × 24 = 86,400,000 ms, so a
                // timestamp t is accepted until t + 86,400,000.
                val maxAge = stringsManager.map?.get(appSearchConfigurationMaxAgeKey)?.toLongOrNull() ?: (1000L * 60 * 60 * 24)

                if (currentTime < (configurationTimestamp + maxAge)) {
                    val configuration = appDataSource.retrieveNullableValue(
                        PreferencesDataSource.Key<AppSearchConfigurationDTO>(appSearchConfigurationKey))

                    if (configuration != null) {
                        // An empty table completes without clearing the preferences, so
                        // getConfiguration rewrites both the table and the cached values.
                        if (appSearchDatabase.getAppSearchDao().count() > 0) {
                            emitter.onSuccess(configuration)
                        } else {
                            emitter.onComplete()
                        }
                    } else {
                        // A timestamp with no stored configuration is removed, so the next call
                        // completes at the first check.
                        appDataSource.removeValue(PreferencesDataSource.Key<Long>(appSearchConfigurationTimestampKey))
                        emitter.onComplete()
                    }
                } else {
                    // Once expired, both timestamp and DTO are removed, and later calls complete
                    // at the first null check until a new download stores them again.
                    appDataSource.removeValue(PreferencesDataSource.Key<Long>(appSearchConfigurationTimestampKey))
                    appDataSource.removeValue(PreferencesDataSource.Key<AppSearchConfigurationDTO>(appSearchConfigurationKey))
                    emitter.onComplete()
                }
            } else {
                emitter.onComplete()
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toAppSearchConfigurationUiModel(isMobile) }
    }

    /**
     * Reads the saved ids, loads their entities, and orders them as the ids were saved by looking
     * each one up in a map keyed by appSearchId; ids with no row are skipped, so saved [c, a] with
     * only a in the table gives [a].
     */
    fun getPreviousSearchResults(maxSearches: Int): Maybe<List<AppSearchDataUiModel>> {
        return Maybe.create<List<String>> { emitter ->
            val searchesList = userDataSource.retrieveNullableValue(
                PreferencesDataSource.Key<List<String>>(currentSearchesKey))

            if (searchesList != null) {
                emitter.onSuccess(searchesList)
            } else {
                emitter.onComplete()
            }
        }.flatMap { idsLists ->
            Maybe.create<List<AppSearchEntity>> { emitter ->
                appSearchDatabase.getAppSearchDao().findByIdentifiers(idsLists)?.associateBy { it.appSearchId }?.let { searchEntities ->
                    emitter.onSuccess(
                        idsLists.mapNotNull { searchEntities[it] }
                    )
                } ?: emitter.onComplete()
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { searches ->
                searches.toUiModels(
                    maxSearches,
                    fromSearch = true
            ) }
    }

    /**
     * Moves the chosen result to the front of the saved ids and trims the list; saving a into [b,
     * a, c] stores [a, b, c], and with the default limit of 10 an eleventh id pushes out the
     * oldest one.
     */
    override fun saveSearchResult(result: AppSearchResultUiModel) : Completable {
        return Completable.create { emitter ->
            val currentSearches = userDataSource.retrieveNullableValue(
                PreferencesDataSource.Key<List<String>>(currentSearchesKey))
                ?.toMutableList()
                ?: mutableListOf()

            // remove drops only the first match, so the loop clears every duplicate before the id
            // is reinserted at index 0.
            while (currentSearches.contains(result.id)) {
                currentSearches.remove(result.id)
            }

            currentSearches.add(0, result.id)

            userDataSource.storeValue(
                PreferencesDataSource.Key<List<String>>(currentSearchesKey),
                currentSearches.subList(0, Math.min(currentSearches.size, stringsManager.map?.get(appSearchMaxSavedSearchesKey)?.toIntOrNull() ?: 10))
            )

            emitter.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * The start list is ordered as: latest-searches label with the recent results, suggestions
     * label with the suggestions, then the banner if there is one.
     */
    override fun getAppSearchStart(isMobile: Boolean): Single<AppSearchStartUiModel> {
        return getSavedConfiguration(isMobile)
            .subscribeOn(schedulerProvider.ioScheduler)
            .switchIfEmpty(getConfiguration(isMobile))
            .map {
                // Caches banner and suggestions for the empty-result view of searchApps.
                banner = it.banner
                results = it.suggestions
                it
            }
            .flatMap { appSearch ->
                getPreviousSearchResults(appSearch.maxResults)
                    .onErrorComplete()
                    .toSingle(listOf())
                    .observeOn(schedulerProvider.mainScheduler)
                    .map {
                        val start = mutableListOf<AppSearchDataUiModel>()
                        val isCurrentSearchesEmpty = it.isEmpty()
                        // The latest-searches label appears only with recent results, while the
                        // suggestions label is added even when the suggestion list is empty.
                        if (!isCurrentSearchesEmpty) {
                            start.add(
                                element = AppSearchLabelUiModel(label = stringsManager.map?.get(appSearchLatestSearchesKey) ?: "")
                            )
                            start.addAll(it)
                        }

                        start.add(
                            element = AppSearchLabelUiModel(label = stringsManager.map?.get(appSearchSuggestionsKey) ?: "")
                        )
                        start.addAll(appSearch.suggestions)
                        appSearch.banner?.let { start.add(it) }
                        AppSearchStartUiModel(
                            minimumChars = appSearch.minimumChars,
                            maxResultsWhileWriting = appSearch.maxResultsWhileWriting,
                            data = start.toList()
                        )
                    }
            }
    }

    /**
     * Runs the DAO search on the io scheduler and maps hits to UI models with the raw text as
     * query; an empty or null result switches to the empty-state list built from cached fields.
     */
    override fun searchApps(
        isMobile: Boolean,
        text: String,
        maxRecords: Int,
        showExtras: Boolean): Single<List<AppSearchDataUiModel>> {
        return Maybe.create<List<AppSearchEntity>> { emitter ->
            // Full-text match query: every word quoted, the last one matched as a prefix
            val searchQuery = text.trim().replace("\"", "\"\"")
            // For "pay bill" the terms are "pay" and "bill*", joined as "pay" + "bill*"; a blank
            // text splits to one empty word and gives "*".
            val wordsList = searchQuery.split("\\s+".toRegex())
            val wordsQueryList = wordsList.mapIndexed { index, word -> if (index == wordsList.size - 1) { "\"$word*\"" } else { "\"$word\"" } }
            // The DAO receives the joined match expression and maxRecords as the row limit; a null
            // or empty result completes empty and falls through to switchIfEmpty.
            val searchList = appSearchDatabase.getAppSearchDao().search(wordsQueryList.joinToString(" + "), maxRecords)
            if (searchList != null && searchList.isNotEmpty()) {
                emitter.onSuccess(searchList)
            } else {
                emitter.onComplete()
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { searches ->
                searches.toUiModels(
                    maxRecords,
                    query = text,
                    forcedEndIcon = true
                )
            }
            .switchIfEmpty(
                Single.create<List<AppSearchDataUiModel>> { emitter ->
                    val emptyResults = mutableListOf<AppSearchDataUiModel>()

                    // With showExtras false the empty case emits an empty list; otherwise it emits
                    // the no-results item, then the cached banner, then a label and the cached
                    // suggestions when there are any.
                    if (showExtras) {
                        emptyResults.add(
                            element = AppSearchEmptyResultsUiModel(
                                icon = R.drawable.ic_bundle_error,
                                title = stringsManager.map?.get(appSearchEmptyTitleKey) ?: "",
                                description = stringsManager.map?.get(appSearchEmptyDescriptionKey) ?: ""
                            )
                        )

                        banner?.let { emptyResults.add(it) }

                        if (results.isNotEmpty()) {
                            emptyResults.add(
                                element = AppSearchLabelUiModel(
                                    label = stringsManager.map?.get(appSearchEmptyLabelKey) ?: ""
                                )
                            )
                            emptyResults.addAll(results)
                        }
                    }

                    emitter.onSuccess(emptyResults.toList())
                }
            )
    }

    /**
     * The first three keys address preference values; the rest look up texts and limits in
     * stringsManager.map, and the code falls back to defaults when a lookup returns null.
     */
    companion object {
        private const val currentSearchesKey = "previous_searches"
        private const val appSearchConfigurationTimestampKey = "app_search_configuration_timestamp"
        private const val appSearchConfigurationKey = "app_search_configuration"
        private const val appSearchConfigurationMaxAgeKey = "App_Search_Configuration_Max_Age"
        private const val appSearchMaxSavedSearchesKey = "App_Search_Configuration_Max_Saved_Searches"
        private const val appSearchLatestSearchesKey = "App_Search_Latest_Searches"
        private const val appSearchSuggestionsKey = "App_Search_Useful_Suggestions"
        private const val appSearchEmptyTitleKey = "App_Search_No_Results_Title"
        private const val appSearchEmptyDescriptionKey = "App_Search_No_Results_Description"
        private const val appSearchEmptyLabelKey = "App_Search_No_Results_Suggestions"
    }
}
