/*
 * Classifies a mobile member as TIM Young when the promo category matches "TIM_YOUNG" ignoring
 * case. Otherwise, including a null category, the member is plain mobile.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.mgm.MemberMobilePromoViewResponseDTO
import it.tim.domain.models.mgm.MemberUiModel

fun MemberMobilePromoViewResponseDTO.toMemberUiModelFromMobilePromo(): MemberUiModel {
    return if ("TIM_YOUNG".equals(promoMobileCategory,
            ignoreCase = true)) MemberUiModel.MOBILE_TIM_YOUNG else MemberUiModel.MOBILE
}
