/*
 * Turns shop card interactions into view actions and analytics events for screens that show offer
 * cards. Offer and card opens first report interest through ShopInteractor. Whether or not that
 * report succeeds, they then hide the loader and open offer details or the card on the main
 * thread. Every Rx subscription goes into the inherited disposables, and callbacks reach the view
 * through the nullable view reference. Tracking runs on the application coroutine scope. There,
 * trackAction builds the event map and trackOfferAction adds the area and position for the current
 * screen before dispatch.
 */
package it.tim.mytim.features.newshop.common

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.common.ThirdPartType
import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel
import it.tim.domain.models.shop.ShopPadUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.TIMApplication
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.newDashboard.NewDashboardController
import it.tim.mytim.features.newshop.MainShopController
import it.tim.mytim.features.newshop.ShopInteractor
import it.tim.mytim.features.newshop.catalog.ShopController
import it.tim.mytim.features.newshop.crossselling.CrossSellingController
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.extensions.toTrackingMap
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Generic over the view contract and model so each card screen supplies its own controller; the
 * tracking labels in trackOfferAction depend on which concrete controller the view is.
 */
abstract class BaseCardManagementPresenter<T : BaseCardManagerContract.View, K : BaseUiModel>(
    view: T,
    model: K
) : BasePresenter<T, K>(view, model), BaseCardManagerContract.Presenter, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which in this class is only inside trackAction.
     */
    private val dispatcherProvider: DispatcherProvider by inject()

    val shopInteractor = ShopInteractor()

    override fun goToOffer(
        card: ShopCardUiModel,
        notifyInterest: Boolean,
        oloCode: String
    ) {
        // Cross-selling and abroad offers with an unknown CTA go to the operator search for their
        // treatment type instead of offer details, and the business id is not reset.
        if ((card.offer.treatmentType == TreatmentType.CROSSSELLING ||
                        card.offer.treatmentType == TreatmentType.ABROADOFFERS) &&
                card.cta is ShopCardUiModel.UnknownShopCta
        ) {
            view?.showOloSearchResults(SearchOloUiModel(card.offer.treatmentType))
            return
        }

        HeaderFactory.resetBusinessId()

        val url = card.offer.webViewUrl
        // A blank URL with an unknown CTA leaves nothing to open, so the call ends silently; a
        // blank URL with a known CTA still opens details.
        if (url.isBlank() && card.cta is ShopCardUiModel.UnknownShopCta) return
        if (notifyInterest) {
            view?.setLoadingVisible(true)
            // onErrorComplete turns a failed interest notification into completion, so the success
            // branch below also runs when the call itself failed.
            disposables.add(
                shopInteractor
                    .notifyInterest(card)
                    .onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.setLoadingVisible(false)
                        view?.showOfferDetails(
                            OfferDetailsUiModel(
                                url,
                                offerName = card.title,
                                offerId = card.offer.id,
                                technicalDetailsJson = card.offer.rawData,
                                offerSectionType = when (card.serviceType) {
                                    // Only this branch sets the section type: PRODUCTS maps to
                                    // prodotti, MME to mme, anything else to standard; the other
                                    // two branches build the model without it.
                                    ServiceType.PRODUCTS -> "prodotti"
                                    ServiceType.MME -> "mme"
                                    else -> "standard"
                                },
                                oloCode = oloCode,
                                cta = card.cta
                            )
                        )
                    }, {
                        // Reached only for errors that get past onErrorComplete; it hides the
                        // loader and still opens details, without a section type.
                        BasePresenter.trackNetworkError(it)
                        view?.setLoadingVisible(false)
                        Timber.tag(TAG).v(it)
                        view?.showOfferDetails(
                            OfferDetailsUiModel(
                                url,
                                offerName = card.title,
                                offerId = card.offer.id,
                                technicalDetailsJson = card.offer.rawData,
                                oloCode = oloCode,
                                cta = card.cta
                            )
                        )
                    })
            )
        } else {
            // Without notification the details open at once, with no loader and no section type.
            view?.showOfferDetails(
                OfferDetailsUiModel(
                    url,
                    offerName = card.title,
                    offerId = card.offer.id,
                    technicalDetailsJson = card.offer.rawData,
                    oloCode = oloCode,
                    cta = card.cta
                )
            )
        }
    }

    override fun trackAction(card: ShopCardUiModel, buttonName: String, actionName: String, enrich: Boolean) {
        // Needs the view's application context to be TIMApplication; when it is not, or the view
        // is null, no event is tracked.
        val application = view?.context?.applicationContext as? TIMApplication
        // Map building and dispatch run on the IO dispatcher and are not held in this presenter's
        // Rx disposables.
        application?.scope?.launch(dispatcherProvider.ioDispatcher) {
            val map = card.toTrackingMap().toMutableMap()
            // A blank button name is not written here, so trackOfferAction neither prefixes it nor
            // adds the position field.
            if (buttonName.isNotBlank()) map["buttonName"] = buttonName
            if (enrich) {
                addOfferName(card, map)
            }
            trackOfferAction(
                actionName,
                map,
                card.isFictitious()
            )
            map["buttonName"] = "tap_card_offerta"
        }
    }

    fun addOfferName(
        item: ShopCardUiModel,
        map: MutableMap<String, String>
    ) {
        if (item.cardName.isNotBlank()) map["nome_scheda_offerta"] = item.cardName
    }

    fun trackOfferAction(
        action: String,
        trackingMap: MutableMap<String, String>,
        isFictitious: Boolean
    ) {
        // Read before the prefixing below, so the detail-button check compares the raw name.
        // Example: on a ShopController with buttonName Scopri offerta and a non-fictitious card,
        // the map gets buttonName offerte per te_Scopri offerta and posizione_offerteperte offerte
        // vetrina, and the area is offerte per te.
        val buttonName: String? = trackingMap["buttonName"]
        val area: String
        val offerPosition: String
        if (view is NewDashboardController) {
            if (!buttonName.isNullOrBlank()) trackingMap["buttonName"] =
                "dashboard_$buttonName"
            area = "dashboard"
            offerPosition = if (isFictitious)
                "card fittizia dashboard"
            else
                "offerte dashboard top 3"
        } else if (view is ShopController) {
            if (!buttonName.isNullOrBlank()) trackingMap["buttonName"] =
                "offerte per te_$buttonName"
            area = "offerte per te"
            offerPosition = if (isFictitious)
                "card fittizia vetrina secondo livello"
            else
                "offerte vetrina"
        } else if (view is MainShopController) {
            if (!buttonName.isNullOrBlank()) trackingMap["buttonName"] =
                "offerte per te_$buttonName"
            area = "offerte per te"
            offerPosition = if (isFictitious)
                "card fittizia vetrina primo livello"
            else
                "offerte top 3"
        } else if (view is CrossSellingController) {
            if (!buttonName.isNullOrBlank()) trackingMap["buttonName"] =
                "offerte per te_$buttonName"
            area = "offerte per te"
            offerPosition = "offerta crosselling"
        } else {
            area = ""
            offerPosition = ""
        }
        // Only these two button names get the position field; other actions dispatch without it.
        if ("Scopri offerta" == buttonName || " Dettaglio offerta" == buttonName) {
            trackingMap["posizione_offerteperte"] = offerPosition
        }
        TrackingManager.dispatchAction(action, area, trackingMap)
    }

    override fun onCrossSellingLinkClick(card: ShopCrossSellingLinkUiModel) {
        view?.showOloSearchResults(SearchOloUiModel(card.treatmentType))
    }

    override fun openCard(card: ShopCardUiModel) {
        // Same notify-then-show pattern as goToOffer: the card is shown on either outcome, with
        // failed notifications completing through onErrorComplete.
        view?.setLoadingVisible(true)
        disposables.add(
            shopInteractor
                .notifyInterest(card)
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showCard(card)
                }, {
                    BasePresenter.trackNetworkError(it)
                    Timber.tag(TAG).v(it)
                    view?.setLoadingVisible(false)
                    view?.showCard(card)
                })
        )
    }

    override fun onClientNameChanged(clientName: String?) {
        view?.setLoadingVisible(true)
        // A null client name is sent to the interactor as an empty string, while
        // ThirdPartType.fromValue below receives the original nullable value.
        disposables.add(
            shopInteractor.getThirdPartLink(clientName.orEmpty()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    // TIM_PARTY opens the returned link directly. ANGIE ignores that link and
                    // opens the first element of the support chat deeplink. Any other type shows
                    // the link in a web view.
                    when (ThirdPartType.fromValue(clientName)) {
                        ThirdPartType.TIM_PARTY -> view?.openLink(it.link)
                        ThirdPartType.ANGIE -> view?.openSection(DeeplinkCreatorHelper.supportChatDeeplink()
                            .first)
                        else -> view?.showWebView(
                            WebViewUiModel(url = it.link)
                        )
                    }
                }, {
                    view?.setLoadingVisible(false)
                    BasePresenter.trackNetworkError(it)
                    Timber.tag(TAG).v(it)
                    // handleExpiredSession returns true when it dealt with the error; only other
                    // errors go on to handleErrorAfterSessionCheck.
                    if (!handleExpiredSession(it)) {
                        handleErrorAfterSessionCheck(it)
                    }
                })
        )
    }

    override fun openPad(card: ShopPadUiModel) {
        // Builds the popup from the pad's own title and message, with no network call.
        view?.showPopupIfNotOpen(
            PopupDialogUiModel(
                title = card.popUpTitle,
                description = card.popUpMessage
            )
        )
    }

    override fun showCardDetails(card: ShopCardUiModel) {
        view?.showCardInfo(card)
    }

    override fun openCrossSellingLink(card: ShopCrossSellingLinkUiModel) {
        view?.openDeeplink(
            if (card.treatmentType == TreatmentType.ABROADOFFERS) {
                StringsManager.instance.stringMap?.get("Mobile_Explore_Offers_Link_Url")
            } else null
        )
    }

    companion object {
        /**
         * Log tag for the Timber calls in this class.
         */
        private val TAG = BaseCardManagementPresenter::class.java.simpleName
    }

}
