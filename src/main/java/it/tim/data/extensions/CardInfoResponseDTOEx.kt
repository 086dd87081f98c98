/*
 * Maps the card info response to its UI model, using empty strings when the card info block or
 * either field is null.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.wallet.CardInfoResponseDTO
import it.tim.domain.models.wallet.CardInformationUiModel

fun CardInfoResponseDTO.toCardInformationUiModel(): CardInformationUiModel {
    return CardInformationUiModel(
        type = this.cardInfo?.cardType.orEmpty(),
        category = this.cardInfo?.categoryOfCard.orEmpty()
    )
}
