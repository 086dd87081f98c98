/*
 * Builds the flat item list a shop carousel shows: its category header, then up to cardsCount
 * cards, then an optional show-more or show-less toggle item tied to the category id. Toggle
 * labels come from the StringsManager string map, falling back to an empty string when the map or
 * key is missing. An empty card list yields an empty list, with no header either.
 */
@file:JvmName("ShopCarouselUiModelExKt")

package it.tim.mytim.extensions

import it.tim.domain.models.shop.ShopCarouselUiModel
import it.tim.domain.models.shop.ShopChangeListedCardNumberUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.mytim.utils.StringsManager
import kotlin.math.min

fun ShopCarouselUiModel.buildVisibleCards(
    cardsCount: Int,
    showMore: Boolean
): List<ShopDataUiModel> =
    if (cardsList.isEmpty()) {
        emptyList()
    } else {
        buildList<ShopDataUiModel> {
            add(category)
            // min keeps subList in range when cardsCount exceeds the card count.
            addAll(cardsList.subList(0, min(cardsList.size, cardsCount)))
            // With showMore, MORE appears only when cards were cut, e.g. 5 cards and count 3 give
            // header, 3 cards, MORE; otherwise LESS is always added.
            if (showMore) {
                if (cardsList.size > cardsCount) {
                    add(
                        ShopChangeListedCardNumberUiModel(
                            category.id,
                            StringsManager.getInstance().stringMap?.get("Shop_Show_More_Label") ?: "",
                            ShopChangeListedCardNumberUiModel.CardNumberAction.MORE)
                    )
                }
            } else {
                add(
                    ShopChangeListedCardNumberUiModel(
                        category.id,
                        StringsManager.getInstance().stringMap?.get("Shop_Show_Less_Label") ?: "",
                        ShopChangeListedCardNumberUiModel.CardNumberAction.LESS)
                )
            }
        }.toList()
    }
