/*
 * Drives the member-get-member screen. start requests the header's line name and the promo view
 * independently. The promo result, or MemberUiModel.DEFAULT if that request fails without an
 * expired session, feeds loadItemsList, which shows the list and possibly the intro banner and
 * sets the footer text. currentMember keeps the last promo view so that onConfirmClicked can send
 * it with the pin count request. All results are observed on the main thread, and their
 * subscriptions are added to disposables.
 */
package it.tim.mytim.features.member

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.mgm.MGMUiModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.mytim.common.header.BaseHeaderPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class MemberPresenter(view: MemberContract.View,
                      model: MGMUiModel) : BaseHeaderPresenter<MemberContract.View, MGMUiModel>(view, model), MemberContract.Presenter {

    companion object {
        val TAG = MemberPresenter::class.java.simpleName

    }

    private val interactor = MemberGetMemberInteractor()
    /**
     * Stays DEFAULT until getPromoView succeeds, so a confirm before then sends the default model.
     */
    private var currentMember: MemberUiModel = MemberUiModel.DEFAULT

    override fun start() {
        disposables.add(interactor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showHeaderInfo(StringsManager.getInstance().getStringMap()?.get("My_Tim_Header_Title_Management") ?: "", it.getLineNameOrDefault())
                }, {
                    // If the line cannot be read, the header still shows the title, with an empty
                    // line name.
                    Timber.tag(TAG).e(it)
                    view?.showHeaderInfo(StringsManager.getInstance().getStringMap()?.get("My_Tim_Header_Title_Management") ?: "", "")
                })
        )

        // Loading is hidden in both branches below. On success, loadItemsList hides it again once
        // the list arrives.
        view.setLoadingVisible(true)
        disposables.add(interactor.getPromoView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ memberUiModel ->
                    view?.setLoadingVisible(false)
                    currentMember = memberUiModel
                    loadItemsList(memberUiModel)

                },
                        {
                            trackNetworkError(it)
                            view.setLoadingVisible(false)
                            // When the expired session is handled, no list is loaded. Any other
                            // error falls back to the default model.
                            if (!handleExpiredSession(it)) {
                                loadItemsList()

                            }
                        }))

        trackHowItWorks()
    }

    /**
     * Reads the selected line synchronously. Mobile lines get a single note, and fixed lines get a
     * two-part label with a link.
     */
    fun updateFooterText() {
        if (interactor.getSelectedLine().isMobile) {
            view?.showNote(StringsManager.getInstance().getStringMap()?.get("Member_get_member_footer_mobile") ?: "")
        } else {
            view?.showLabelWithLink(StringsManager.getInstance().getStringMap()?.get("Member_get_member_T&C_first_text") ?: "",
                    StringsManager.getInstance().getStringMap()?.get("Member_get_member_T&C_second_text") ?: "")
        }
    }

    /**
     * Called with no argument when the promo view failed, which gives the default model.
     */
    fun loadItemsList(mgmUIModel: MemberUiModel = MemberUiModel.DEFAULT) {
        disposables.add(interactor.getMgmItemList(mgmUIModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.showMemberList(it)
                            // The banner is considered only after the list has been shown, and it
                            // uses the promo model that the list was requested with.
                            showMemberInfo(mgmUIModel)
                            view.setLoadingVisible(false)
                        },
                        {
                            view.setLoadingVisible(false)
                            Timber.tag(TAG).e(it)
                        }
                ))

        // Runs as soon as the request is subscribed, without waiting for the list.
        updateFooterText()
    }

    override fun onTermsAndConditionsClicked() {
        TrackingManager.dispatchAction("ClickButton", "Porta un amico in TIM", hashMapOf("subsect1" to "Come funziona",
                "buttonName" to "Termini e condizioni"))
    }


    private fun trackHowItWorks() {
        TrackingManager.trackState("Come funziona",
                "Porta un amico in TIM")
    }

    fun trackContinue() {
        TrackingManager.dispatchAction("ClickButton", "Porta un amico in TIM", hashMapOf("buttonName" to "Continua"))
    }

    /**
     * Shows the banner at most once per flag. Mobile lines check isSessionFlagTwoSet and set
     * setIntroSeenFlag. Fixed lines check isSessionFlagSet and set setIntroShowed. The boolean
     * passed to showBanner tells the view which kind of line it is.
     */
    fun showMemberInfo(data: MemberUiModel) {
        if (interactor.getSelectedLine().isMobile) {
            if (!interactor.isSessionFlagTwoSet()) {
                view?.showBanner(data, true)
                interactor.setIntroSeenFlag(true)
            }
        } else {
            if (!interactor.isSessionFlagSet()) {
                view?.showBanner(data, false)
                interactor.setIntroShowed(true)
            }
        }
    }

    override fun onDataReceived(data: MemberUiModel) {
        when (data) {
            // Only FIXED_PROMO is tracked under the prize modal state. Every other model, DEFAULT
            // included, falls to the plain modal state.
            MemberUiModel.FIXED_PROMO -> TrackingManager.trackState("modale_porta_un_amico_con_premio",
                    "Porta un amico in TIM")
            else -> TrackingManager.trackState("modale_porta_un_amico",
                    "Porta un amico in TIM")
        }
    }

    override fun onConfirmClicked() {
        view?.setLoadingVisible(true)
        trackContinue()
        // The pin count is requested for "M2M". Errors other than an expired session go to
        // handleErrorAfterSessionCheck.
        disposables.add(interactor.getCurrentPinCount("M2M",currentMember)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    // The returned pin count model is handed to the view to open pin generation.
                    view?.openGeneratePin(it)
                },
                        {
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(it)) {
                                handleErrorAfterSessionCheck(it)
                            }
                        }))

    }


}
