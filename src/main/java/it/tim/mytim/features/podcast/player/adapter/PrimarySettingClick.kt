/*
 * On each click, forwards its one setting item to whatever listener the adapter holds at that
 * moment; with no listener, nothing happens.
 */
package it.tim.mytim.features.podcast.player.adapter

import android.view.View
import it.tim.domain.models.podcast.PodcastSettingItem

internal class PrimarySettingClick(
    private val adapter: PlayerSettingsAdapter,
    private val item: PodcastSettingItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.settingClickListener?.onSettingClicked(item)
    }
}
