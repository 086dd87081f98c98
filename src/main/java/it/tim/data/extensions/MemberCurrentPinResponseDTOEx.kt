/*
 * Picks the pin counter entry whose campaign type matches and turns it into the current-pin UI
 * model. Returns null when no entry matches or the response lacks the list.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.mgm.MemberCurrentPinResponseDTO
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberUiModel

fun MemberCurrentPinResponseDTO.toMemberCurrentPinUiModel(
    campaignType: String,
    mgmUIModel: MemberUiModel?
): MemberCurrentPinUiModel? =
    pinCount
        ?.pinsListContainer
        ?.pinList
        ?.find {
            it.campaignType == campaignType
        }?.let {
            // Missing values default to a maximum of "10" and a current count of "-1".
            val maxStr = it.maxPinCount ?: "10"
            val currentStr = it.pinCount ?: "-1"
            mgmUIModel?.let {
                // This return exits the whole function, so any non-null member ends here and only
                // TIM Young gets the promo category. A null member reaches the fallback below.
                return if (it == MemberUiModel.MOBILE_TIM_YOUNG)
                    MemberCurrentPinUiModel(
                        maxPinCount = maxStr,
                        pinCount = currentStr,
                        promoMobileCategory = "TIM_YOUNG"
                    )
                else
                    MemberCurrentPinUiModel(
                        maxPinCount = maxStr,
                        pinCount = currentStr
                    )
            }
            MemberCurrentPinUiModel(
                maxPinCount = maxStr,
                pinCount = currentStr
            )
        }
