/*
 * Builds the landline shop banner from the response's section list, matching the section name
 * without regard to letter case. It falls back to a default ShopPadUiModel when no section matches
 * or the match has no details.
 */
package it.tim.data.extensions

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.shop.ShopPadLandLineResponseDTO
import it.tim.domain.models.shop.ShopPadUiModel

fun ShopPadLandLineResponseDTO.toShopPadUiModel(): ShopPadUiModel {

    // Only the first entry of the "vetrina" section is shown
    val shopPadData = data?.firstOrNull { "vetrina".equals(it.section, true) }?.details
        ?: return ShopPadUiModel()

    // A missing flag counts as disabled, so the link label and pop-up texts stay empty.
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
