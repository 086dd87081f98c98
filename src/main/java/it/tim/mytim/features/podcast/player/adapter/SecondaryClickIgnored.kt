/*
 * Shared no-op click handler: invoking it has no effect.
 */
package it.tim.mytim.features.podcast.player.adapter

import android.view.View

internal object SecondaryClickIgnored : (View) -> Unit {
    override fun invoke(view: View) {
        // Clicks are ignored.
    }
}
