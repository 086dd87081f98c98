/*
 * Builds the mobile-line shop banner from the response's single data object, with no section
 * lookup.
 */
package it.tim.data.extensions

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.shop.ShopPadMobileLineResponseDTO
import it.tim.domain.models.shop.ShopPadUiModel

fun ShopPadMobileLineResponseDTO.toShopPadUiModel(): ShopPadUiModel {
    // A null data object yields a default ShopPadUiModel.
    val shopPadData = this.data ?: return ShopPadUiModel()
    // When the pop-up flag is missing or false, the link label and both pop-up texts are empty
    // strings, even if the response carries them.
    val isPopUpEnabled = shopPadData.isPopUpEnabled ?: false

    return ShopPadUiModel(
        icon = shopPadData.imageData?.appImage3x.orEmpty(),
        iconPlaceholder = R.drawable.ic_gift_icon,
        iconError = R.drawable.ic_gift_icon,
        title = shopPadData.title.orEmpty(),
        message = shopPadData.subtitle.orEmpty(),
        linkLabel = if (isPopUpEnabled) shopPadData.popupLinkLabel.orEmpty() else "",
        popUpTitle = if (isPopUpEnabled) shopPadData.popupTitle.orEmpty() else "",
        popUpMessage = if (isPopUpEnabled) shopPadData.popupText.orEmpty() else ""
    )
}
