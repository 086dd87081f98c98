/*
 * Fetches member-get-member data for the session's selected line. Every method first waits on
 * getSelectedLineSingle and then chains the MGMRepository call with flatMap, so the repository is
 * reached only after a line is resolved, and a failure to resolve the line becomes the error of
 * the returned Single.
 */
package it.tim.mytim.features.member

import io.reactivex.Single
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.domain.repositories.user.mgm.MGMRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MemberGetMemberInteractor : SessionInteractor(), KoinComponent{

    /**
     * Koin's inject delegate resolves the repository lazily, on first access.
     */
    private val repository: MGMRepository by inject()

    /**
     * The selected line's isMobile flag is passed along so the repository can build the list for
     * mobile or fixed lines.
     */
    fun getMgmItemList(mgmUIModel: MemberUiModel): Single<List<MemberGetMemberListUIModel>> =
            getSelectedLineSingle().flatMap { selectedLine ->
                repository.getMemberList(mgmUIModel, selectedLine.isMobile)
            }

    fun generatePin(
            promoterType: String
    ): Single<MemberGeneratedPinUiModel> {
        return getSelectedLineSingle().flatMap { selectedLine ->
            repository.generatePin(selectedLine, promoterType)
        }
    }

    /**
     * The model defaults to null, so callers without a promo view can still request the count.
     */
    fun getCurrentPinCount(promoterType: String, model: MemberUiModel? = null): Single<MemberCurrentPinUiModel> =
            getSelectedLineSingle().flatMap { selectedLine ->
                repository.getCurrentPinCount(selectedLine, promoterType, model)
            }

    fun getPinReport(
            promoterType: String
    ): Single<MemberPinListUiModel> {

        return getSelectedLineSingle().flatMap { selectedLine ->
            repository.getPinReport(selectedLine, promoterType)
        }
    }

    fun getPromoView(): Single<MemberUiModel> {
        return getSelectedLineSingle().flatMap { selectedLine ->
            if (selectedLine.isMobile) {
                repository.getMobilePromoView(selectedLine.lineNumberRaw)
            } else {
                repository.getPromoView(selectedLine.lineNumberRaw)
            }
        }
    }


}
