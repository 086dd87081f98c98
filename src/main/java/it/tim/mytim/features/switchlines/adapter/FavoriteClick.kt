/*
 * Tap handler that forwards this row's model to the adapter's current listener to toggle its
 * favorite state; no listener means no effect.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class FavoriteClick(
    private val adapter: SwitchLinesListAdapter,
    private val model: ConsistenceLineUiModel,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val clickListener = adapter.clickListener
        clickListener?.onLineFavoriteToggled(model)
    }
}
