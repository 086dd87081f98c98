/*
 * Classifies a fixed-line member as promo when promoView is true. False or null gives plain fixed.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.mgm.MemberPromoViewResponseDTO
import it.tim.domain.models.mgm.MemberUiModel

fun MemberPromoViewResponseDTO.toMemberUiModelFromPromoView(): MemberUiModel {
    return if (promoView == true) MemberUiModel.FIXED_PROMO else MemberUiModel.FIXED
}
