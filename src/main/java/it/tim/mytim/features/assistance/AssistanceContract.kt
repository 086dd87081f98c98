/*
 * Declares the view and presenter pair for the assistance screen. The view renders data and the
 * header and opens destinations such as search, claims, web views and external apps. The presenter
 * takes clicks, deeplinks, and load or tracking requests. Both extend the header contract, so
 * implementations must also provide its members.
 */
package it.tim.mytim.features.assistance

import it.tim.domain.models.assistance.AssistanceCardUiModel
import it.tim.domain.models.assistance.AssistanceConfigurationUiModel
import it.tim.domain.models.assistance.AssistanceDataUiModel
import it.tim.domain.models.assistance.AssistanceUsefulInformationUiModel
import it.tim.domain.models.assistance.requests.TrackRequestsUiModel
import it.tim.domain.models.common.UserType
import it.tim.mytim.common.header.HeaderContract
import it.tim.mytim.features.assistance.sections.requestBonus.RequestBonusUiModel
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel

interface AssistanceContract {

    interface View : HeaderContract.View {
        fun setData(data: AssistanceDataUiModel)
        fun setHeader(title: String, lineNumber: String)
        fun openSearch(path: String? = null)
        /**
         * An empty deeplink is the default when a section has no deeplink to pass.
         */
        fun openHomeSection(section: String, deeplink: String = "")
        fun openRequestBonus(uiModel: RequestBonusUiModel)
        /**
         * The null defaults here and on the next two methods let these screens open without
         * prefilled data.
         */
        fun openTrackRequests(uiModel: TrackRequestsUiModel? = null)
        fun openClaims(msisdn: String? = null)
        fun openClaimsStatus(requestId: String? = null, channel: String? = null)
        fun openReso()
        fun openTimParty(link: String)
        fun openUrl(url: String)
        /**
         * packageName and storeLink travel with the deeplink so the view has them at hand.
         */
        fun launchApp(deeplink: String, packageName: String, storeLink: String)
        fun openOfferWebview(uiModel: OfferWebviewUiModel)
        fun openWebView(link: String, title: String)
    }

    /**
     * Implementations answer user actions from the view, and each click method receives the UI
     * model of the item that was tapped.
     */
    interface Presenter : HeaderContract.Presenter {
        fun onFooterClick(footer: AssistanceConfigurationUiModel.AssistanceFooterUiModel)
        fun onBannerClick(banner: AssistanceConfigurationUiModel.AssistanceBannerUiModel)

        fun onCardClick(item: AssistanceCardUiModel)
        fun handleDeeplink(deeplink: String, sectionName: String)
        fun navigateToBonusRequest()
        fun loadData()
        fun trackPage()
        /**
         * The user type arrives as a parameter, so callers must supply it when asking about the
         * assistant.
         */
        fun checkAssistantAvailability(userType: UserType)
        fun onUsefulInformationClick(item: AssistanceUsefulInformationUiModel)
    }
}
