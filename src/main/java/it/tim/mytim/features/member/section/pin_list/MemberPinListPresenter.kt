/*
 * Drives the pin-list screen for the selected line. start reads the selected line, sets texts and
 * listeners for landline or not, shows the pins already held in the model and sends a page-view
 * tracking state. onConfirmClicked asks the interactor to generate a pin, and onPinShared reloads
 * the pin report; both deliver results on the Android main thread, and every subscription goes
 * into the inherited disposables. Each error branch tracks the network error and hides the loader.
 * It then stops if handleExpiredSession reports the error handled, and otherwise falls back to
 * handleError.
 */
package it.tim.mytim.features.member.section.pin_list

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.member.MemberGetMemberInteractor
import it.tim.mytim.shared.utils.TrackingManager

class MemberPinListPresenter(
    view: MemberPinListContract.View,
    model: MemberPinListUiModel
) : BasePresenter<MemberPinListContract.View, MemberPinListUiModel>(view, model),
    MemberPinListContract.Presenter {

    /**
     * Created together with the presenter; being a public var, it can be reassigned before any of
     * the handlers run.
     */
    var memberInteractor: MemberGetMemberInteractor = MemberGetMemberInteractor()

    override fun onConfirmClicked() {
        val disposableGenerate = memberInteractor.generatePin("M2M")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Shows the new pin first, then tracks the click with the campaign type returned
                // alongside it, which picks the fixed or mobile label in trackGenerateCodeClick.
                view.showGeneratedPin(it)
                trackGenerateCodeClick(it.campaignType)
            }, {
                trackNetworkError(it)
                view.setLoadingVisible(false)
                // An expired session is left entirely to the base class; the generic handleError
                // runs only for other failures.
                if(handleExpiredSession(it)){
                    return@subscribe
                }
                handleError(it)
            })
        disposables.add(disposableGenerate)
    }

    override fun onOfferSelected() {
        val map: MutableMap<String, String> = HashMap()
        map["buttonName"] = "Scopri le offerte per il tuo amico"
        TrackingManager.dispatchAction("ClickButton", "Porta un amico in TIM", map)
    }

    override fun start() {
        view.setLoadingVisible(true)
        val dispo = sessionInteractor.getSelectedLineSingle()
            .subscribe({
                val isLandLine = it.isLandline
                view.setTexts(isLandLine)
                view.setupListeners(isLandLine)
                // Lists the items held by the model given at construction, so no fetch happens
                // here; fresh items arrive only through onPinShared.
                view.showPinList(model.itemList)
                view.setLoadingVisible(false)
                // Runs after showPinList so the empty container matches the list just shown.
                updateEmptyState(model)
                trackInviteFriendClick()
            }, {
                trackNetworkError(it)
                view.setLoadingVisible(false)

                if(handleExpiredSession(it)){
                    return@subscribe
                }
                handleError(it)
            })
        disposables.add(dispo)
    }

    override fun onPinShared() {
        val disposableList = memberInteractor.getPinReport("M2M")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pinList ->
                if (pinList.itemList.isNotEmpty()) {
                    view.showPinList(pinList.itemList)
                    updateEmptyState(pinList)
                }
                view.setLoadingVisible(false)
            }, {
                trackNetworkError(it)
                view.setLoadingVisible(false)
                if(handleExpiredSession(it)){
                    return@subscribe
                }
                handleError(it)
            })
        disposables.add(disposableList)
    }

    override fun onMoreInfoRequested() {
        val map: MutableMap<String, String> = HashMap()
        map["subsect1"] = "I tuoi codici"
        map["buttonName"] = "Info"
        TrackingManager.dispatchAction("ClickButton", "Porta un amico in TIM", map)
    }

    override fun isPrimaryMember(): Boolean {
        // Reads the selected line synchronously, unlike start, which subscribes to a Single.
        return sessionInteractor.getSelectedLine().hasLandline()
    }

    private fun trackInviteFriendClick() {
        TrackingManager.trackState("I tuoi codici", "Porta un amico in TIM")
    }

    private fun trackGenerateCodeClick(lineType: String) {
        val map: MutableMap<String, String> = HashMap()
        map["subsect1"] = "I tuoi codici"
        // The comparison ignores case, so "co_fisso" also gives the fixed-line label; every other
        // type gives the mobile label.
        map["buttonName"] = if (lineType.equals("CO_FISSO", ignoreCase = true)) {
            "Genera codice linea fissa"
        } else {
            "Genera codice linea mobile"
        }
        TrackingManager.dispatchAction("ClickButton", "Porta un amico in TIM", map)
    }

    /**
     * Passes true for an empty list and false otherwise. It is called with the constructor model
     * from start and with the fetched report from onPinShared.
     */
    fun updateEmptyState(model: MemberPinListUiModel) {
        view.setContainerVisible(model.itemList.isEmpty())
    }
}
