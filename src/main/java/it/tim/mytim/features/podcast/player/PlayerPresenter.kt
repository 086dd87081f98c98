/*
 * Drives the podcast player screen from one episode model. loadData wraps the episode into a
 * single media item whose metadata extras carry the series and episode paths, and
 * onMediaMetadataChanged reads those same extras back to open a deeplink. onSpeedClicked and
 * onTimerClicked each build a title row plus option rows and hand them to the view as a settings
 * sheet, with the timer selection taken from the value last stored by setSleepTimer.
 * startTimerUpdates relays playback timing from a shared observable. Every subscription is added
 * to disposables and delivered on the Android main thread.
 */
package it.tim.mytim.features.podcast.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.podcast.PlaybackSpeedItem
import it.tim.domain.models.podcast.PodcastItemUiModel
import it.tim.domain.models.podcast.PodcastSettingItem
import it.tim.domain.models.podcast.SettingTitleItem
import it.tim.domain.models.podcast.SettingsType
import it.tim.domain.models.podcast.TimerItem
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.formatMultiplier
import it.tim.mytim.extensions.formatTimer
import it.tim.mytim.features.podcast.player.observables.MediaDurationUpdateObservable
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

internal class PlayerPresenter(view: PlayerContract.View, model: PodcastItemUiModel):
    BasePresenter<PlayerContract.View, PodcastItemUiModel>(view, model), PlayerContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through Koin on first use; supplies the scheduler that every Single and the
     * timing stream subscribe on.
     */
    private val schedulerProvider: SchedulerProvider by inject()
    /**
     * Sleep timer in milliseconds as set by setSleepTimer; it starts at 0, which matches the 0
     * entry in timerOptions.
     */
    private var selectedTimer = 0
    /**
     * Becomes true only after media items reach the view, so later loadData calls skip rebuilding
     * them.
     */
    private var dataLoaded = AtomicBoolean(false)

    override fun onSpeedClicked(currentSpeed: Float) {
        disposables.add(
            Single
                .create { emitter: SingleEmitter<List<PodcastSettingItem>?> ->
                    val stringsDictionary =
                        StringsManager.getInstance().stringMap
                    val playbackSpeedItems = mutableListOf<PodcastSettingItem>()

                    // A missing dictionary or key gives an empty title rather than failing.
                    playbackSpeedItems.add(SettingTitleItem(stringsDictionary?.get("Podcast_Speed_Title") ?: ""))

                    // Selection uses exact float equality, so a currentSpeed of 1.25f marks only
                    // the third option, and a speed outside speedOptions leaves none selected.
                    playbackSpeedItems.addAll(speedOptions.map { speed ->
                        PlaybackSpeedItem(
                            label = speed.formatMultiplier(),
                            value = speed,
                            selected = speed == currentSpeed)
                    })

                    emitter.onSuccess(playbackSpeedItems.toList())
                }
                .subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sleepTimerItems ->
                    view?.showSettings(sleepTimerItems!!, SettingsType.SPEED)

                }) { throwable: Throwable ->
                    Timber.tag(TAG).v(throwable)
                    // Failures are logged at verbose level and then passed to handleError, as in
                    // loadData and onTimerClicked.
                    handleError(throwable)
                }
        )
    }

    override fun setSleepTimer(newTimer: Int) {
        // Not validated or converted; onTimerClicked compares it against minutes times 60000.
        selectedTimer = newTimer
    }

    override fun startTimerUpdates() {
        disposables.add(
            MediaDurationUpdateObservable.timingUpdates
                .subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ timingUpdate ->
                    Timber.tag(TAG).e("Timer update: %s", timingUpdate)
                    // Each timing update is forwarded unchanged for the view to display.
                    view.updateTimer(timingUpdate)

                }, { throwable: Throwable ->
                    Timber.tag(TAG).v(throwable)
                }) {
                    // Runs when timingUpdates completes; nothing is sent to the view then.
                    Timber.tag(TAG).e("Media item ended")
                }
        )
    }

    override fun loadData() {
        // The else branch runs both for the default empty model and when items were already
        // delivered, showing the empty state in either case.
        if (!model.isDefaultEmpty && !dataLoaded.get()) {
            dataLoaded.set(false)
            disposables.add(Single.create { emitter: SingleEmitter<List<MediaItem>> ->
                val mediaItem = MediaItem.Builder()
                        .setMediaId(model.id)
                        .setUri(Uri.parse(model.url))
                        .setMediaMetadata(
                            MediaMetadata.Builder().setTitle(model.title)
                                .setArtist(model.author.ifBlank { model.podcast })
                                .setAlbumTitle(model.podcast)
                                .setDisplayTitle(model.title)
                                .apply {
                                    // A non-positive timestamp leaves the recording date unset.
                                    if (model.pubTimestamp > 0) {
                                        val calendar = Calendar.getInstance()
                                        calendar.timeInMillis = model.pubTimestamp
                                        setRecordingDay(calendar[Calendar.DAY_OF_MONTH])
                                        // Calendar months are zero-based, so a January timestamp
                                        // gives 0 and is stored as 1.
                                        setRecordingMonth(calendar[Calendar.MONTH] + 1)
                                        setRecordingYear(calendar[Calendar.YEAR])
                                    }
                                }
                                .setArtworkUri(Uri.parse(model.image))
                                .setExtras(Bundle().apply {
                                    // These keys are read back by onMediaMetadataChanged to build
                                    // the deeplink, so renaming them here breaks that lookup.
                                    putString("SERIES_PATH_EXTRA", model.seriesUrl)
                                    putString("EPISODE_PATH_EXTRA", model.episodeUrl)
                                    putString("RELEASE_DATE_EXTRA", model.pubDate)
                                })
                                .build()
                        )
                        .build()
                emitter.onSuccess(listOf(mediaItem))
            }
                .subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mediaItems: List<MediaItem> ->
                    dataLoaded.set(true)
                    view?.setLoadingVisible(false)
                    view?.showMediaItems(mediaItems)
                }) { throwable: Throwable ->
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).v(throwable)
                    handleError(throwable)
                })
        } else {
            view?.showEmptyState()
            view?.setLoadingVisible(false)
        }
    }

    override fun onDetach() {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) {
        // Null metadata or extras does nothing; a missing path becomes an empty string before
        // being passed on, and only the second value of the returned pair is opened.
        mediaMetadata?.extras?.let { bundle ->
            view?.openDeeplink(DeeplinkCreatorHelper
                .podcastDeeplink(bundle.getString("SERIES_PATH_EXTRA") ?: "",
                    bundle.getString("EPISODE_PATH_EXTRA") ?: "").second)
        }
    }

    override fun onTimerClicked() {
        disposables.add(
            Single
                .create { emitter: SingleEmitter<List<PodcastSettingItem>?> ->
                    val stringsDictionary =
                        StringsManager.getInstance().stringMap
                    // The Context is resolved through Koin inside the emitter, only to format the
                    // option labels.
                    val context: Context by inject()
                    // With selectedTimer at 900000, only the 15 option is marked, since 60000 * 15
                    // = 900000; with the initial 0, the trailing 0 option is marked.
                    val sleepTimerItems = mutableListOf<PodcastSettingItem>()

                    sleepTimerItems.add(SettingTitleItem(
                        stringsDictionary?.get("Podcast_Timer_Title") ?: ""))

                    // Options are in minutes, the selected timer is in milliseconds
                    sleepTimerItems.addAll(timerOptions.map { timer ->
                        TimerItem(
                            label = timer.formatTimer(context),
                            value = timer,
                            selected = 60000 * timer == selectedTimer)
                    })
                    emitter.onSuccess(sleepTimerItems.toList())
                }
                .subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sleepTimerItems ->
                    view?.showSettings(sleepTimerItems!!, SettingsType.TIMER)
                }) { throwable: Throwable ->
                    Timber.tag(TAG).v(throwable)
                    handleError(throwable)
                }
        )
    }

    companion object {
        private val TAG = PlayerPresenter::class.java.simpleName

        /**
         * Minutes offered by the sleep timer sheet, in display order with 0 last.
         */
        val timerOptions = listOf(5, 10, 15, 30, 45, 60, 0)
        /**
         * Playback speed multipliers shown in the speed sheet, from 0.75x to 2x.
         */
        val speedOptions = listOf(.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
    }
}
