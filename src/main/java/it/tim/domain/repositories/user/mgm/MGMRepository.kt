package it.tim.domain.repositories.user.mgm

import io.reactivex.Single
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.domain.models.mgm.MemberUiModel

/**
 * Member-get-member pins and promo.
 */
interface MGMRepository {
    fun getCurrentPinCount(
        consistency: ConsistenceLineUiModel,
        type: String,
        mgmUIModel: MemberUiModel?,
    ): Single<MemberCurrentPinUiModel>

    fun getPromoView(lineNumber: String): Single<MemberUiModel>

    fun getMobilePromoView(lineNumber: String): Single<MemberUiModel>

    fun generatePin(
        consistency: ConsistenceLineUiModel,
        type: String,
    ): Single<MemberGeneratedPinUiModel>

    fun getPinReport(
        consistency: ConsistenceLineUiModel,
        type: String,
    ): Single<MemberPinListUiModel>

    fun getMemberList(mgmUIModel: MemberUiModel, isMobile: Boolean): Single<List<MemberGetMemberListUIModel>>
}
