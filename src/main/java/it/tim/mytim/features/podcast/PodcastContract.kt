/*
 * Declares the presenter and view pair for the podcast web page, building on the shared web view
 * contract with content preparation, podcast playback requests, timer updates, opening the player
 * and showing remaining time.
 */
package it.tim.mytim.features.podcast

import it.tim.domain.models.podcast.PodcastItemUiModel
import it.tim.domain.models.podcast.TimingUpdateUiModel
import it.tim.mytim.common.webview.WebViewContract

interface PodcastContract {

    interface Presenter : WebViewContract.Presenter {
        fun prepareContent()
        fun playPodcast(message: String?)
        fun startTimerUpdates()
    }

    interface View : WebViewContract.View {
        fun openPlayer(uiModel: PodcastItemUiModel)
        fun updateTiming(timingUpdateUiModel: TimingUpdateUiModel)
    }

}
