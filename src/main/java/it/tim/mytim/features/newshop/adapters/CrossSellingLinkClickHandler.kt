/*
 * Sends a click on a cross-selling link to the adapter's cardActionsListener with the bound link,
 * and a null listener drops the click.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.View
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel

class CrossSellingLinkClickHandler(
    private val adapter: OffersAdapter,
    private val link: ShopCrossSellingLinkUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.cardActionsListener?.onCrossSellingLinkClicked(link)
    }

}
