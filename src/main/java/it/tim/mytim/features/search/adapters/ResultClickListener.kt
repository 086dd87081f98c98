/*
 * Forwards its result model to the adapter's item click listener on each click; with no listener
 * set, a click does nothing.
 */
package it.tim.mytim.features.search.adapters

import android.view.View

import it.tim.domain.models.appsearch.AppSearchResultUiModel

internal class ResultClickListener(
    private val adapter: AppSearchListAdapter,
    private val model: AppSearchResultUiModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.itemClickListener?.onItemClick(model)
    }
}
