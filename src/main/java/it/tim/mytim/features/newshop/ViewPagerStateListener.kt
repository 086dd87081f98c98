/*
 * Callbacks for a page change, a tab reset and an offer gaining focus with an optional category.
 */
package it.tim.mytim.features.newshop

import it.tim.domain.models.shop.ShopCategoryUiModel

interface ViewPagerStateListener {
    fun onPageChanged()
    fun onTabsReset()
    fun onOfferFocused(offerId: String, focusCategory: ShopCategoryUiModel?)
}
