/*
 * Drives the generate-pin screen: loadInitialState shows the loading state, tracks the page,
 * reports the line type and calls refreshPinCount, which fetches the current and maximum pin
 * counts and stores the current count in the model. onCheckCodesClick reads that stored count to
 * choose between an empty list and a network fetch of the pin report, and onGenerateCodeClick
 * requests a new pin. All three requests pass "M2M", observe on the main thread and are added to
 * disposables. On failure they hide the loading state and fall back to handleError when
 * handleExpiredSession does not handle the error.
 */
package it.tim.mytim.features.member.section.generate_pin

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.member.MemberGetMemberInteractor
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.DisserviceUtils

class MemberGeneratePinPresenter(
    view: MemberGeneratePinContract.View,
    model: MemberCurrentPinUiModel?
) : BasePresenter<MemberGeneratePinContract.View, MemberCurrentPinUiModel>(view, model),
    MemberGeneratePinContract.Presenter {

    private val memberInteractor = MemberGetMemberInteractor()
    private fun trackInviteFriends() {
        TrackingManager.trackState(
            "Invita i tuoi amici",
            "Porta un amico in TIM"
        )
    }

    private fun trackGenerateCode(lineType: String) {
        val hashMap = HashMap<String, String>()
        hashMap["subsect1"] = "Invita i tuoi amici"
        // The match ignores case, so "co_fisso" also counts as fixed, and any other campaign type
        // gets the mobile label.
        val action = if (lineType.equals("CO_FISSO", true)) "Genera codice linea fissa" else "Genera codice linea mobile"
        hashMap["buttonName"] = action
        TrackingManager.dispatchAction(
            "ClickButton",
            "Porta un amico in TIM",
            hashMap
        )
    }

    private fun trackCheckCodes() {
        val hashMap = HashMap<String, String>()
        hashMap["buttonName"] = "Controlla i tuoi codici"
        TrackingManager.dispatchAction(
            "ClickButton",
            "Porta un amico in TIM",
            hashMap
        )
    }

    override fun onInviteTermsClick() {
        val hashMap = HashMap<String, String>()
        hashMap["subsect1"] = "Invita i tuoi amici"
        hashMap["buttonName"] = "Termini e condizioni"
        TrackingManager.dispatchAction(
            "ClickButton",
            "Porta un amico in TIM",
            hashMap
        )
    }

    override fun onCheckCodesClick() {
        trackCheckCodes()
        // pinCount is a string set by refreshPinCount: "0" or a negative count shows an empty list
        // with no network call, while text that is not an integer makes toInt throw.
        if (model.pinCount.toInt() <= 0) {
            val pinList = MemberPinListUiModel()
            view.showPinList(pinList)
        } else {
            disposables.add(memberInteractor.getPinReport("M2M")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result.itemList.isNotEmpty())
                            view.showPinList(result)
                        view.setLoadingVisible(false)
                    },
                    { throwable ->
                        trackNetworkError(throwable)
                        view.setLoadingVisible(false)
                        if (!handleExpiredSession(throwable))
                            handleError(throwable)
                    })
            )
        }
    }

    override fun loadInitialState() {
        view.setLoadingVisible(true)
        trackInviteFriends()
        view.showFixedLineInfo(isFixedLine())
        // The loading state is hidden by the pin-count callbacks, not here.
        refreshPinCount()
    }

    override fun isFixedLine(): Boolean {
        return sessionInteractor.getSelectedLine().isLandline
    }

    override fun onGenerateCodeClick() {
        disposables.add(
            memberInteractor.generatePin("M2M")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    trackGenerateCode(it.campaignType)
                    view.showGeneratedPin(it)
                }, {
                    view.setLoadingVisible(false)
                    if (!handleExpiredSession(it))
                        handleError(it)
                })
        )
    }

    override fun refreshPinCount() {
        disposables.add(
            memberInteractor.getCurrentPinCount("M2M")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (maxPin, pinCount) ->
                    view.setLoadingVisible(false)
                    view.showPinCount(pinCount, maxPin)
                    // This is a plain string comparison: "5" and "5" give true, while "4" and "5"
                    // give false.
                    view.setPinSectionVisibility(pinCount == maxPin, DisserviceUtils.isMgmDisservice())
                    // onCheckCodesClick relies on this stored value.
                    model.pinCount = pinCount
                }, {
                    view.setLoadingVisible(false)
                    if (!handleExpiredSession(it))
                        handleError(it)
                })
        )
    }
}
