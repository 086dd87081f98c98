/*
 * Drives the assistance screen: it turns taps on banners, footers, cards and useful-information
 * items, plus incoming deeplinks, into view navigation calls, and loads the screen content and
 * header line through the interactor. Each asynchronous request is observed on the Android main
 * thread and its subscription is added to disposables, so the view calls inside callbacks run on
 * the UI thread. Most flows wrap their work in setLoadingVisible(true) and
 * setLoadingVisible(false), on both the success and error paths. Errors are first offered to
 * handleExpiredSession before any generic handling. Session.isFlagV() decides whether the header
 * is loaded and which tracking call is made.
 */
package it.tim.mytim.features.assistance

import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.assistance.AngieCardUiModel
import it.tim.domain.models.assistance.AngieUsefulInformationUiModel
import it.tim.domain.models.assistance.AssistanceBannerAction
import it.tim.domain.models.assistance.AssistanceCardUiModel
import it.tim.domain.models.assistance.AssistanceConfigurationUiModel
import it.tim.domain.models.assistance.AssistanceErrorUiModel
import it.tim.domain.models.assistance.AssistanceUsefulInformationUiModel
import it.tim.domain.models.assistance.ExternalAppCardUiModel
import it.tim.domain.models.assistance.ExternalAppUsefulInformationUiModel
import it.tim.domain.models.assistance.GenericUrlCardUiModel
import it.tim.domain.models.assistance.GenericUrlUsefulInformationUiModel
import it.tim.domain.models.assistance.InternalSectionCardUiModel
import it.tim.domain.models.assistance.InternalSectionUsefulInformationUiModel
import it.tim.domain.models.assistance.ThirdPartCardUiModel
import it.tim.domain.models.assistance.ThirdPartUsefulInformationUiModel
import it.tim.domain.models.assistance.WebViewCardUiModel
import it.tim.domain.models.assistance.WebViewUsefulInformationUiModel
import it.tim.domain.models.assistance.requests.TrackRequestsSubSections
import it.tim.domain.models.assistance.requests.TrackRequestsUiModel
import it.tim.domain.models.common.ThirdPartType
import it.tim.domain.models.common.UserType
import it.tim.mytim.common.header.BaseHeaderPresenter
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.Session
import it.tim.mytim.features.assistance.sections.requestBonus.RequestBonusUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.DisserviceUtils
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * Presenter class for the assistance screen
 */
class AssistancePresenter(view: AssistanceContract.View, model: AssistanceUiModel) : BaseHeaderPresenter<AssistanceContract.View, AssistanceUiModel>(view, model),
    AssistanceContract.Presenter {

    override fun onBannerClick(banner: AssistanceConfigurationUiModel.AssistanceBannerUiModel) {
        // Each click is tracked before routing, with the banner title appended to a fixed prefix,
        // so a banner titled Help yields buttonName assistenza_banner_top_Help.
        TrackingManager.dispatchAction("clickAction", "assistenza",
                mutableMapOf(Pair("buttonName", "assistenza_banner_top_${banner.title}")))
        // Only the two callback actions and NATIVE do anything; other cta values fall into the
        // empty else branch after being tracked.
        when (banner.cta) {
            AssistanceBannerAction.WEB_CALLBACK_MAGNIFICA -> {
                checkAssistantAvailability(UserType.MAGNIFICA)
            }
            AssistanceBannerAction.WEB_CALLBACK_TIM_WIFI_POWER -> {
                checkAssistantAvailability(UserType.TIM_WIFI_POWER)
            }
            AssistanceBannerAction.NATIVE -> {
                // If the string map is null or lacks this key, no message is shown.
                StringsManager.instance.stringMap?.get("Assistance_Banner_Native_url")?.let {
                    view?.showMessage(it)
                }
            }
            else -> {
            }
        }

    }

    /**
     * Splits a section code into section and subSection, then opens the matching screen; every
     * branch ends with the loading indicator hidden, either immediately or once the async link
     * lookup returns.
     */
    override fun handleDeeplink(deeplink: String, sectionName: String) {
        // With nothing to route, only the loading indicator is cleared.
        if (deeplink.isBlank() && sectionName.isBlank()) {
            view?.setLoadingVisible(false)
            return
        }
        // The uri is parsed even when sectionName is given, because the REQUESTS, CLAIMS and
        // CLAIMSSTATUS branches still read their query parameters from the deeplink.
        val uri = Uri.parse(deeplink)
        var section = ""
        var subSection = ""
        // From a deeplink the first underscore token is skipped: section=X_MINISITO_FAQ_ONE gives
        // section MINISITO and subSection _FAQ_ONE, keeping the leading underscore. A missing
        // query parameter leaves both empty, so routing falls to the else branch.
        if (sectionName.isBlank()) {
            val listSection = uri.getQueryParameter("section")?.split("_") ?: listOf()
            section = listSection.getOrNull(1) ?: ""
            val builder = StringBuilder()
            if (listSection.size > 2) {
                for (i: Int in 2 until listSection.size) {
                    builder.append("_").append(listSection[i])
                }
            }
            subSection = builder.toString()
        } else {
            // A sectionName starts directly with the section: MINISITO_FAQ gives section MINISITO
            // and subSection _FAQ, while a name without underscores gives an empty subSection.
            val listSection = sectionName.split("_")
            section = listSection.firstOrNull() ?: ""
            val builder = StringBuilder()
            if (listSection.size > 1) {
                for (i: Int in 1 until listSection.size) {
                    builder.append("_").append(listSection[i])
                }
            }
            subSection = builder.toString()
        }
        when (section) {
            "MINISITO" -> {
                view?.setLoadingVisible(false)
                view?.openSearch(subSection)
            }
            "RESO" -> {
                view?.openReso()
                view?.setLoadingVisible(false)
            }
            "REQUESTS" -> {
                // A missing id becomes an empty string; the type parameter is passed as is,
                // possibly null, to TrackRequestsSubSections.fromValue.
                view?.openTrackRequests(TrackRequestsUiModel(TrackRequestsSubSections.fromValue(uri.getQueryParameter("type")), uri.getQueryParameter("id") ?: ""))
                view?.setLoadingVisible(false)
            }
            "COMMUNITY" -> {
                // Loading stays visible while the WE_TIM link is fetched and is hidden in both
                // callbacks.
                view?.setLoadingVisible(true)
                disposables.add(
                        interactor.getThirdPartLink(ThirdPartType.WE_TIM.value)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    view?.setLoadingVisible(false)
                                    // The web view title falls back to an empty string when the
                                    // WeTim entry is missing.
                                    view?.openWebView(it.link, StringsManager.instance.stringMap?.get("WeTim") ?: "")
                                }, {
                                    Timber.tag(TAG).v(it)
                                    view?.setLoadingVisible(false)
                                    // Generic error handling runs only when the error was not
                                    // treated as an expired session.
                                    if (!handleExpiredSession(it))
                                        handleError(it)
                                })
                )
            }
            "CLAIMS" -> {
                // When isClaimsDisservice() is true nothing opens, but the loading indicator is
                // still hidden.
                if (!DisserviceUtils.isClaimsDisservice())
                    view?.openClaims(uri.getQueryParameter("msisdn"))
                view?.setLoadingVisible(false)
            }
            "CLAIMSSTATUS" -> {
                view?.openClaimsStatus(uri.getQueryParameter("id"), uri.getQueryParameter("channel"))
                view?.setLoadingVisible(false)
            }
            else -> {
                view?.setLoadingVisible(false)
            }
        }
    }

    /**
     * Fetches bonus request data and opens it in the offer web view; on failure the screen content
     * is replaced by an error model built from the Bundle_Error strings, with empty text for any
     * missing key.
     */
    override fun navigateToBonusRequest() {
        view?.setLoadingVisible(true)
        disposables.add(
                interactor.getBonusRequestData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.setLoadingVisible(false)
                            view?.openOfferWebview(it)
                        }, {
                            view?.setLoadingVisible(false)
                            val map = StringsManager.instance.stringMap
                            Timber.tag(TAG).v(it)
                            view?.setData(AssistanceErrorUiModel(R.drawable.ic_bundle_error, "", map?.get("Bundle_Error_Message")
                                    ?: "", map?.get("Bundle_Error_Reload") ?: ""))
                        })
        )
    }

    override fun onFooterClick(footer: AssistanceConfigurationUiModel.AssistanceFooterUiModel) {
        TrackingManager.dispatchAction("clickAction", "assistenza",
                mutableMapOf(Pair("buttonName", "assistenza_cta_bottom_${footer.title}")))
        // EXECUTIVE users go through the bonus request fetch, while MAGNIFICA and TIM_WIFI_POWER
        // open the request form with their own user type; any other type does nothing beyond the
        // tracking above.
        when (footer.userType) {
            UserType.EXECUTIVE -> navigateToBonusRequest()
            UserType.MAGNIFICA, UserType.TIM_WIFI_POWER -> {
                view?.openRequestBonus(RequestBonusUiModel(footer.userType))
            }
            else -> {
            }
        }
    }

    /**
     * The header is requested only when isFlagV() is false; its title comes from the string map
     * and its second value is the selected line name, or empty if the line lookup fails.
     */
    override fun loadData() {
        if (!Session.isFlagV())
            disposables.add(
                    interactor.getSelectedLineSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                view?.setHeader(StringsManager.instance.stringMap?.get("My_Tim_Header_Title_Management")
                                        ?: "", it.getLineNameOrDefault())
                            }, {
                                Timber.tag(TAG).v(it)
                                view?.setHeader(StringsManager.instance.stringMap?.get("My_Tim_Header_Title_Management")
                                        ?: "", "")
                            })
            )
        // The loading indicator is hidden here only when the interactor returns an
        // AssistanceErrorUiModel; a normal result is passed to setData with the indicator left as
        // it is.
        view?.setLoadingVisible(true)
        disposables.add(
                interactor.getStartingData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.setData(it)
                            if (it is AssistanceErrorUiModel)
                                view?.setLoadingVisible(false)
                        }, {
                            Timber.tag(TAG).v(it)
                            // Network errors are tracked before the session check, so an expired
                            // session is tracked too but then shows no error model.
                            BasePresenter.trackNetworkError(it)
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(it)) {
                                val map = StringsManager.instance.stringMap
                                view?.setData(AssistanceErrorUiModel(R.drawable.ic_bundle_error, "", map?.get("Bundle_Error_Message")
                                        ?: "", map?.get("Bundle_Error_Reload") ?: ""))
                            }
                        })
        )
    }

    companion object {
        /**
         * Log tag shared by all Timber calls in this presenter.
         */
        private val TAG = AssistancePresenter::class.java.simpleName
    }

    /**
     * With isFlagV() set the page is tracked at once; otherwise tracking waits for the selected
     * line so its kind and offer profile can be attached, and a failed lookup only logs and tracks
     * nothing.
     */
    override fun trackPage() {
        if (Session.isFlagV())
            TrackingManager.trackState("assistenza", "dashboard nativa")
        else
            disposables.add(
                    interactor.getSelectedLineSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                TrackingManager.dispatchState("assistenza", "assistenza", mutableMapOf(
                                        Pair("tipolinea", it.getLineKind()),
                                        Pair("userClass", it.lineOfferProfile)
                                ))
                            }, {
                                Timber.tag(TAG).v(it)
                            }))
    }

    /**
     * Resolves the link for third party c and routes it: TIM_PARTY links open their dedicated
     * screen, and every other type opens a web view whose title is the string map entry keyed by
     * c, or empty.
     */
    fun manageThirdParty(c: String) {
        view?.setLoadingVisible(true)
        disposables.add(
                interactor.getThirdPartLink(c)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.setLoadingVisible(false)
                            when (it.type) {
                                ThirdPartType.TIM_PARTY -> view?.openTimParty(it.link)
                                else -> view?.openWebView(it.link, StringsManager.instance.stringMap?.get(c) ?: "")
                            }
                        }, {
                            Timber.tag(TAG).i(it)
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(it))
                                handleError(it)
                        })
        )
    }

    override fun checkAssistantAvailability(userType: UserType) {
        view?.setLoadingVisible(true)
        // Each of the two supported user types maps to a fixed pair of request arguments; any
        // other type still sends a request, with an empty string and 0.
        val pair: Pair<String, Int> = when (userType) {
            UserType.MAGNIFICA -> Pair("WEB187-17", 14)
            UserType.TIM_WIFI_POWER -> Pair("WEB187-19", 15)
            else -> Pair("", 0)
        }
        disposables.add(
                webCallbackInteractor.getAvailability(pair.first, pair.second)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.setLoadingVisible(false)
                            view?.showAvailability(it)
                        },
                                {
                                    Timber.tag(TAG).v(it)
                                    view?.setLoadingVisible(false)
                                    if (!handleExpiredSession(it))
                                        handleError(it)
                                })
        )
    }

    /**
     * Routes a useful-information tap by its concrete subtype; a subtype not listed here is only
     * tracked.
     */
    override fun onUsefulInformationClick(item: AssistanceUsefulInformationUiModel) {
        TrackingManager.dispatchAction("clickAction", "assistenza",
                mutableMapOf(Pair("buttonName", "assistenza_info_utili_${item.label}")))
        val deeplinkHelper = DeeplinkCreatorHelper
        when (item) {
            is WebViewUsefulInformationUiModel -> {
                view?.openWebView(item.url, item.webViewTitle)
            }
            is ThirdPartUsefulInformationUiModel -> {
                // An ANGIE third party opens the support chat section instead of fetching a link,
                // and the early return skips manageThirdParty.
                if (ThirdPartType.ANGIE == ThirdPartType.fromValue(item.clientName)) {
                    view?.openHomeSection(deeplinkHelper.supportChatDeeplink().first)
                    return
                }
                manageThirdParty(item.clientName)
            }
            is GenericUrlUsefulInformationUiModel -> {
                view?.openUrl(item.url)
            }
            is ExternalAppUsefulInformationUiModel -> {
                view?.launchApp(item.deeplink, item.packageName, item.storeLink)
            }
            is InternalSectionUsefulInformationUiModel -> {
                // Internal sections are matched on fixed literals, and unknown values are handed
                // to openHomeSection as the section itself. These open calls are made without the
                // msisdn, id or subsection arguments that handleDeeplink supplies.
                when (item.section) {
                    "RESO" -> view?.openReso()
                    "MINISITO" -> view?.openSearch()
                    "CLAIMS" -> view?.openClaims()
                    "REQUESTS" -> view?.openTrackRequests()
                    "CLAIMSSTATUS" -> view?.openClaimsStatus()
                    else -> view?.openHomeSection(item.section)
                }
            }
            is AngieUsefulInformationUiModel -> {
                // The item's own deeplink is passed along with the support chat section.
                view?.openHomeSection(deeplinkHelper.supportChatDeeplink().first, item.deeplink)
            }
        }
    }

    /**
     * Same routing as onUsefulInformationClick, tracked with the card title, but internal sections
     * are matched against the first element of the DeeplinkCreatorHelper pairs rather than
     * literals.
     */
    override fun onCardClick(item: AssistanceCardUiModel) {
        TrackingManager.dispatchAction("clickAction", "assistenza",
                mutableMapOf(Pair("buttonName", "assistenza_card_assistenza_${item.title}")))
        val deeplinkHelper = DeeplinkCreatorHelper
        when (item) {
            is WebViewCardUiModel -> {
                view?.openWebView(item.url, item.webViewTitle)
            }
            is ThirdPartCardUiModel -> {
                if (ThirdPartType.ANGIE == ThirdPartType.fromValue(item.clientName)) {
                    view?.openHomeSection(deeplinkHelper.supportChatDeeplink().first)
                    return
                }
                manageThirdParty(item.clientName)
            }
            is GenericUrlCardUiModel -> {
                view?.openUrl(item.url)
            }
            is ExternalAppCardUiModel -> {
                view?.launchApp(item.deeplink, item.packageName, item.storeLink)
            }
            is InternalSectionCardUiModel -> {
                // The when compares item.section with each helper value in order and takes the
                // first match; unmatched sections go to openHomeSection.
                when (item.section) {
                    deeplinkHelper.claimsDeeplink().first -> view?.openClaims()
                    deeplinkHelper.claimsStatusDeeplink().first -> view?.openClaimsStatus()
                    deeplinkHelper.resoDeeplink().first -> view?.openReso()
                    deeplinkHelper.miniSiteDeeplink().first -> view?.openSearch()
                    else -> view?.openHomeSection(item.section)
                }
            }
            is AngieCardUiModel -> {
                view?.openHomeSection(deeplinkHelper.supportChatDeeplink().first, item.deeplink)
            }
        }
    }

    /**
     * Created together with the presenter and used for every data request here except
     * availability, which goes through webCallbackInteractor.
     */
    val interactor = AssistanceInteractor()
}
