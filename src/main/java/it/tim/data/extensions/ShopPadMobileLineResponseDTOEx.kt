package it.tim.data.extensions

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.shop.ShopPadMobileLineResponseDTO
import it.tim.domain.models.shop.ShopPadUiModel

fun ShopPadMobileLineResponseDTO.toShopPadUiModel(): ShopPadUiModel {
    // A null data payload yields the default model.
    val shopPadData = this.data ?: return ShopPadUiModel()
    // Popup fields stay empty unless the flag is true, and null counts as disabled; image, title
    // and subtitle default to empty text.
    val isPopUpEnabled = shopPadData.isPopUpEnabled ?: false

    return ShopPadUiModel(
        imageUrl = shopPadData.imageData?.appImage3x.orEmpty(),
        leftIconRes = R.drawable.ic_gift_icon,
        rightIconRes = R.drawable.ic_gift_icon,
        tempLabel = shopPadData.title.orEmpty(),
        validityDateLabel = shopPadData.subtitle.orEmpty(),
        popupLabelCta = if (isPopUpEnabled) shopPadData.popupLinkLabel.orEmpty() else "",
        popupTitle = if (isPopUpEnabled) shopPadData.popupTitle.orEmpty() else "",
        popupDescription = if (isPopUpEnabled) shopPadData.popupText.orEmpty() else ""
    )
}
