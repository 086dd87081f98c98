/*
 * Drives the podcast web page: a JSON message from the page is parsed on a Single into a podcast
 * item, tracked, and passed to the view to open the player, while a second subscription relays
 * media timing updates to the view. Both subscriptions go into the inherited disposables and are
 * observed on the Android main thread.
 */
package it.tim.mytim.features.podcast

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.podcast.PodcastItemDTO
import it.tim.data.exceptions.ParsingException
import it.tim.data.extensions.toPodcastItemUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.podcast.PodcastItemUiModel
import it.tim.domain.models.podcast.PodcastUiModel
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.features.podcast.player.observables.MediaDurationUpdateObservable
import it.tim.mytim.shared.utils.TrackingManager
import kotlin.reflect.full.createInstance
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class PodcastPresenter(
    podcastView: PodcastContract.View,
    podcastModel: PodcastUiModel
) : WebViewPresenter<PodcastContract.View, PodcastUiModel>(podcastView, podcastModel), PodcastContract.Presenter, KoinComponent {

    /**
     * Koin resolves this lazily, on its first access.
     */
    private val schedulerProvider by inject<SchedulerProvider>()

    companion object {
        private val TAG = PodcastPresenter::class.java.simpleName
    }

    override fun sendInitParameters(offerTechnicalDetails: JsonObject?, oloCode: String?) = Unit

    override fun prepareContent() {
        TrackingManager.trackState("podcast", "podcast")
    }

    override fun onPageReady() = Unit

    /**
     * Parsing runs inside Single.create, so an exception thrown there, such as the
     * ParsingException below, goes to the error callback and handleError instead of crashing.
     */
    override fun playPodcast(message: String?) {
        disposables.add(
            Single.create<PodcastItemUiModel> { emitPodcastItem(message, it) }
                .subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.tag(TAG).e("Item: $it")
                        TrackingManager.trackAction(
                            "autoplay",
                            "Podcast", mapOf("nome_podcast" to it.podcast)
                        )
                        view?.openPlayer(it)
                    },
                    {
                        Timber.tag(TAG).v(it)
                        handleError(it)
                    }
                )
        )
    }

    private fun emitPodcastItem(podcast: String?, emitter: SingleEmitter<PodcastItemUiModel>) {
        val gson: Gson by inject()
        // An empty DTO is used when the payload parses to null
        val dto: PodcastItemDTO? = try {
            // Gson returns null for empty input, so a null or empty message yields a default DTO
            // from createInstance, which needs every constructor parameter to have a default.
            gson.fromJson(podcast ?: "", PodcastItemDTO::class.java) ?: PodcastItemDTO::class.createInstance()
        } catch (e: JsonSyntaxException) {
            throw ParsingException(e.message, e.cause)
        }
        // Emits the mapped item; when the mapping returns null, the Single fails with a
        // NetworkException carrying MALFORMED_PAGE_SCHEME.
        dto?.toPodcastItemUiModel(false)?.let { emitter.onSuccess(it) }
            ?: emitter.onError(NetworkException(ErrorResponse.MALFORMED_PAGE_SCHEME))
    }

    /**
     * Each timing update goes to the view, errors are only logged, and completion marks the end of
     * the media item.
     */
    override fun startTimerUpdates() {
        disposables.add(
            MediaDurationUpdateObservable.timingUpdates
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.tag(TAG).e("Timer update: %s", it)
                        view.updateTiming(it)
                    },
                    {
                        Timber.tag(TAG).v(it)
                    },
                    {
                        Timber.tag(TAG).e("Media item ended")
                    }
                )
        )
    }
}
