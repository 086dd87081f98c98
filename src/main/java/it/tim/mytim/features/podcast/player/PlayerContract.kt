/*
 * Pairs the podcast player's presenter and view: the presenter turns the episode model and user
 * choices into media items, settings lists and deeplinks, and the view renders them.
 */
package it.tim.mytim.features.podcast.player

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import it.tim.domain.models.podcast.PodcastSettingItem
import it.tim.domain.models.podcast.SettingsType
import it.tim.domain.models.podcast.TimingUpdateUiModel
import it.tim.mytim.core.BaseContract

interface PlayerContract {
    interface Presenter : BaseContract.BasePresenter {
        fun loadData()
        fun onDetach()
        fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?)
        fun onSpeedClicked(currentSpeed: Float)
        fun onTimerClicked()
        /**
         * The presenter only stores this value; onTimerClicked then marks the option whose minutes
         * times 60000 equal it.
         */
        fun setSleepTimer(newTimer: Int)
        fun startTimerUpdates()
    }

    interface View : BaseContract.BaseView {
        override fun showEmptyState()
        fun showMediaItems(mediaItems: List<MediaItem>)
        fun showSettings(items: List<PodcastSettingItem>, type: SettingsType)
        fun openDeeplink(url: String)
        fun updateTimer(timingUpdateUiModel: TimingUpdateUiModel)
    }
}
