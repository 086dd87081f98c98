package it.tim.mytim.features.newshop.adapters

import android.view.View
import it.tim.domain.models.shop.ShopChangeListedCardNumberUiModel

class CardsNumberChangerClickHandler(
    private val model: ShopChangeListedCardNumberUiModel,
    private val adapter: OffersAdapter,
    private val position: Int
) : (View) -> Unit {

    /**
     * Any action other than MORE goes to onListedCardNumberChanged. A null listener means the click is
     * ignored.
     */
    override fun invoke(view: View) {
        if (model.action == ShopChangeListedCardNumberUiModel.CardNumberAction.MORE) {
            adapter.cardActionsListener?.onListedCardNumberSelected(model, position)
        } else {
            adapter.cardActionsListener?.onListedCardNumberChanged(model, position)
        }

    }

}
