/*
 * A click callback for one row model: invoking it passes the model to the adapter listener's
 * favorite toggle, and is a no-op while the listener is null.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class LineSelectedFavoriteClick(private val adapter: SwitchLinesListAdapter, private val model: ConsistenceLineUiModel) : (View) -> Unit {
    fun onViewClicked(view: View) {
        adapter.clickListener?.onLineFavoriteToggled(model)
    }

    override fun invoke(view: View) {
        onViewClicked(view)
    }
}
