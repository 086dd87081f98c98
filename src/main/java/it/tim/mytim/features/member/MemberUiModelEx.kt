package it.tim.mytim.features.member

import it.tim.domain.models.banner.MgmBannerUiModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.mytim.utils.StringsManager

/**
 * Texts of the member-get-member intro banner for the line's promotion: the promo texts for a
 * landline in promo, the young or standard mobile texts for a mobile line, else the standard ones.
 */
fun MemberUiModel.toBannerUiModel(stringsManager: StringsManager, isMobileLine: Boolean): MgmBannerUiModel {
    val key = when {
        this == MemberUiModel.FIXED_PROMO -> "Member_Get_Member_Promo_View"
        this == MemberUiModel.MOBILE_TIM_YOUNG -> "Member_Get_Member_Mobile_Young"
        isMobileLine -> "Member_Get_Member_Mobile_Standard"
        else -> "Member_Get_Member_Standard"
    }
    return MgmBannerUiModel(
        title = stringsManager.strings?.get("${key}_Title").orEmpty(),
        message = stringsManager.strings?.get("${key}_Message").orEmpty()
    )
}
