/*
 * Passes a pad click to the adapter's cardActionsListener with the bound pad model, and nothing
 * happens without a listener.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.View
import it.tim.domain.models.shop.ShopPadUiModel

class PadClickHandler(
    private val adapter: OffersAdapter,
    private val pad: ShopPadUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.cardActionsListener?.onPadClicked(pad)
    }

}
