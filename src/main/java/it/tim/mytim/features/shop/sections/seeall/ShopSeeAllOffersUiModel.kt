/*
 * Model for the shop see-all offers screen, adding nothing to MyShopUiModel.
 */
package it.tim.mytim.features.shop.sections.seeall

import it.tim.mytim.features.shop.MyShopUiModel

class ShopSeeAllOffersUiModel : MyShopUiModel()
