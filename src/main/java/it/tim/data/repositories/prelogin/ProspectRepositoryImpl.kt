/*
 * Keeps a record of which prospect stories the user has seen, stored as one comma-joined id string
 * in preferences, and uses it to put seen stories after unseen ones. acknowledgeProspect appends
 * to that record. getProspectStories reads it, reorders the given list and rewrites the record.
 */
package it.tim.data.repositories.prelogin

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.PreferencesDataSource
import it.tim.domain.repositories.prelogin.ProspectRepository
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProspectRepositoryImpl(
    private val schedulerProvider: SchedulerProvider
) : ProspectRepository, KoinComponent {

    private val appDataSource: AppDataSource by inject()

    /**
     * onErrorComplete drops any failure while reading or writing the record, so callers only ever
     * see completion.
     */
    override fun acknowledgeProspect(id: String): Completable =
        Completable.create { emitter ->
            val current = loadSeenStoryIds().toMutableList()
            // Removing before adding moves an already seen id to the end instead of duplicating
            // it, so "a,b" acknowledged with a becomes "b,a".
            current.remove(id)
            current.add(id)
            saveSeenStoryIds(current.toList())
            emitter.onComplete()
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorComplete()

    /**
     * If loading or reordering throws, the caller's list comes back in its original order.
     */
    override fun getProspectStories(storiesList: List<StoryDTO>): Single<List<StoryDTO>> =
        Single.fromCallable {
            loadSeenStoryIds()
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { seenIds ->
                // Seen stories are moved to the end, in the order they were seen;
                // only ids that still match a story are kept.
                val reordered = mutableListOf<String>()
                val remaining = (storiesList ?: emptyList()).toMutableList()
                // Example: stories [A, B, C] with stored "C,X,A": C moves to the end giving [A, B,
                // C], X matches nothing and is dropped, A moves to the end giving [B, C, A], and
                // "C,A" is stored.
                seenIds.forEach { id ->
                    val result = remaining.firstOrNull { it.preview?.id == id }
                    if (result != null) {
                        reordered.add(id)
                        remaining.remove(result)
                        remaining.add(result)
                    }
                }
                appDataSource[PreferencesDataSource.Key<String>("seen_stories")] = reordered.joinToString(",")
                remaining.toList()
            }
            .onErrorReturnItem(storiesList)

    private fun loadSeenStoryIds(): List<String> {
        val stored = appDataSource[PreferencesDataSource.Key<String>("seen_stories")] ?: return emptyList()
        // A blank string is checked first because splitting it would yield one empty id instead of
        // none.
        return if (stored.isBlank()) emptyList() else stored.split(",")
    }

    private fun saveSeenStoryIds(ids: List<String>) {
        appDataSource[PreferencesDataSource.Key<String>("seen_stories")] = ids.joinToString(",")
    }

}
