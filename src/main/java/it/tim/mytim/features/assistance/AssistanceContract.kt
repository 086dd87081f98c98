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

/**
 * Contract for the assistance screen. The view only shows data and navigates; the presenter
 * receives user events and decides which view call to make.
 */
interface AssistanceContract {

    /**
     * Besides the header behaviour it inherits, the view gets these screen-specific calls.
     */
    interface View : HeaderContract.View {
        fun showData(data: AssistanceDataUiModel)
        fun goToSearchAssistance(title: String? = null)
        /**
         * An empty ctaDeeplink is the default when a section has no deeplink to pass.
         */
        fun goToSection(section: String, ctaDeeplink: String = "")
        fun goToLineDetail(title: String, lineNumber: String)
        fun goToRequestBonus(requestBonus: RequestBonusUiModel)
        fun goToTrackRequests(trackRequestsUiModel: TrackRequestsUiModel? = null)
        fun goToClaims(line: String? = null)
        fun goToClaimsStatus(code: String? = null, num: String? = null)
        fun showContent()
        fun openUrl(url: String)
        /**
         * appName and appLink travel with the deeplink so the view has them at hand.
         */
        fun openDeeplink(deeplink: String, appName: String, appLink: String)
        fun goToOfferWebview(offerWebviewUiModel: OfferWebviewUiModel)
        fun openWebView(url: String, title: String)
        fun openLink(url: String)
    }

    /**
     * Handlers for the screen's clicks and lifecycle. Each one ends up calling View methods.
     */
    interface Presenter : HeaderContract.Presenter {
        fun onFooterClick(footer: AssistanceConfigurationUiModel.AssistanceFooterUiModel)
        fun onBannerClick(banner: AssistanceConfigurationUiModel.AssistanceBannerUiModel)

        fun onCardClick(card: AssistanceCardUiModel)
        fun onSectionClick(section: String, sectionName: String)
        fun onHelpClick()
        fun onViewReady()
        fun onRefresh()
        fun onUserTypeLoaded(userType: UserType)
        fun onUsefulInformationClick(uiModel: AssistanceUsefulInformationUiModel)
    }
}
