/*
 * Forwards an action-card click to the adapter's actionClickListener with the bound model, and
 * does nothing when no listener is set.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.View
import it.tim.domain.models.shop.TopOffersActionDataUiModel

class ActionCardClickHandler(
    private val adapter: TopOffersActionsAdapter,
    private val model: TopOffersActionDataUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.actionClickListener?.onActionClick(model)
    }

}
