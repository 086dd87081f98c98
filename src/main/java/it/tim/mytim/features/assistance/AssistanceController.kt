/*
 * Shows the assistance screen: a header, an optional banner, a list of cards, a list of useful
 * information, an optional footer, or an error panel in their place. The presenter is built in
 * createPresenter around the parcelled model, and bindView sets up the views and then asks the
 * presenter to load data. Results come back through setData, and user taps on cards,
 * useful-information items, the banner and the footer are forwarded to the presenter. The
 * presenter then calls one of the open* methods, each of which hands a new controller or a link to
 * the ancestor navigation helpers or to the activity. A deep link held in the arguments is handed
 * to the presenter once, after the first successful data load.
 */
package it.tim.mytim.features.assistance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import it.tim.domain.models.assistance.AssistanceBannerAction
import it.tim.domain.models.assistance.AssistanceCardUiModel
import it.tim.domain.models.assistance.AssistanceConfigurationUiModel
import it.tim.domain.models.assistance.AssistanceDataUiModel
import it.tim.domain.models.assistance.AssistanceErrorUiModel
import it.tim.domain.models.assistance.AssistanceUsefulInformationUiModel
import it.tim.domain.models.assistance.claims.ClaimsUiModel
import it.tim.domain.models.assistance.claims.status.ClaimsStatusUiModel
import it.tim.domain.models.assistance.requests.TrackRequestsUiModel
import it.tim.domain.models.common.UserType
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.core.NoAngieFabController
import it.tim.mytim.core.Session
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.databinding.ControllerAssistanceBinding
import it.tim.mytim.extensions.loadImageBasic
import it.tim.mytim.extensions.openDeeplink
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.assistance.adapter.AssistanceCardsAdapter
import it.tim.mytim.features.assistance.adapter.AssistanceUsefulInfoAdapter
import it.tim.mytim.features.assistance.sections.claims.ClaimsController
import it.tim.mytim.features.assistance.sections.claims.status.ClaimsStatusController
import it.tim.mytim.features.assistance.sections.requestBonus.RequestBonusController
import it.tim.mytim.features.assistance.sections.requestBonus.RequestBonusUiModel
import it.tim.mytim.features.assistance.sections.requests.TrackRequestsController
import it.tim.mytim.features.assistance.sections.reso.ResoController
import it.tim.mytim.features.assistance.sections.search.SearchController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController
import it.tim.mytim.features.myline.sections.webview.OfferWebviewController
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel
import it.tim.mytim.features.webview.GenericWebViewController
import it.tim.mytim.utils.SpacesItemDecoration
import it.ixdevex.centodiciannove.R

class AssistanceController(args: Bundle? = null) :
    BaseHeaderController<AssistanceContract.Presenter, AssistanceUiModel, ControllerAssistanceBinding>(args),
    AssistanceContract.View,
    AssistanceCardsAdapter.AssistanceCardClickListener,
    AssistanceUsefulInfoAdapter.AssistanceUsefulInfoClickListener,
    RequestBonusController.RequestBonusClickListener,
    NoAngieFabController {

    /**
     * Created fresh in every setupViews call; stays null until bindView runs, so setData does
     * nothing to the lists before that point.
     */
    private var cardsAdapter: AssistanceCardsAdapter? = null
    private var usefulInfoAdapter: AssistanceUsefulInfoAdapter? = null
    /**
     * Pending deep-link values are read from the arguments and cleared by consumeDeepLink after
     * first use, so a later reload does not trigger the link again.
     */
    private var deepLinkUri = ""
    private var deepLink = ""

    init {
        // newInstance only ever stores "deepLinkUri", so deepLink stays empty unless the bundle
        // already carries that key; a missing key or a null bundle both end up as an empty string.
        deepLinkUri = args?.getString("deepLinkUri", "").orEmpty()
        deepLink = args?.getString("deepLink", "").orEmpty()
    }

    override fun createPresenter(args: Bundle?): AssistanceContract.Presenter {
        // With no "DATA" parcel, the model is created by reflection, so AssistanceUiModel needs a
        // public no-argument constructor. The controller and the presenter then hold the same
        // model object.
        uiModel = args?.getParcelableCompat("DATA", AssistanceUiModel::class.java) ?: AssistanceUiModel::class.java.newInstance()
        return AssistancePresenter(this, uiModel as AssistanceUiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerAssistanceBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * setupViews must run before loadData, because the data that loadData delivers through setData
     * needs the adapters and the header listeners to be in place already.
     */
    override fun bindView(view: View) {
        setupViews()
        presenter?.apply {
            trackPage()
            loadData()
        }
    }

    private fun setupViews() {
        cardsAdapter = AssistanceCardsAdapter(this)
        usefulInfoAdapter = AssistanceUsefulInfoAdapter(this)

        binding?.apply {
            // When Session.isFlagV() is true, the toolbar search and notification icons are hidden
            // and their listeners are cleared, so this controller gets no search or notification
            // callbacks; otherwise it registers itself for both.
            if (Session.isFlagV()) {
                header.setToolbarSearchVisible(false)
                header.setNotificationVisible(false)
                header.setSearchEventListener(null)
                header.setNotificationListener(null)
            } else {
                header.setNotificationVisible(true)
                header.setToolbarSearchVisible(true)
                header.setNotificationListener(this@AssistanceController)
                header.setSearchEventListener(this@AssistanceController)
            }
            cardList.adapter = cardsAdapter
            usefulInfoCardList.apply {
                adapter = usefulInfoAdapter
                addItemDecoration(
                    SpacesItemDecoration(
                        2,
                        context.resources.getDimension(R.dimen.useful_info_item_padding),
                        false,
                        0
                    )
                )
            }
        }
    }

    /**
     * Opens the given link in a web-view controller that is set as the root through the ancestors,
     * with the current view kept because removeView is false.
     */
    override fun openTimParty(link: String) {
        setRootInAncestors(
            controller = TimPartyWebViewController.newInstance(TimPartyWebViewUiModel(link)),
            tag = "TIM_PARTY",
            removeView = false
        )
    }

    /**
     * Only AssistanceConfigurationUiModel and AssistanceErrorUiModel are handled; any other
     * subtype, or a call after the view is unbound (binding null), changes nothing.
     */
    override fun setData(data: AssistanceDataUiModel) {
        val binding = binding ?: return

        if (data is AssistanceConfigurationUiModel) {
            binding.dataContainer.visibility = View.VISIBLE
            binding.errorContainer.visibility = View.GONE

            val headerData = data.header

            binding.titleContainer.run {
                // The title container hides when the header is null; its spoken description is
                // built from the title and description, with missing parts turned into empty
                // strings before joining.
                visibility = if (headerData != null) View.VISIBLE else View.GONE
                setContentDescription(joinNonBlank(headerData?.title.orEmpty(), headerData?.description.orEmpty()))
                ViewCompat.setAccessibilityHeading(this, true)
            }
            binding.title.run {
                visibility = if (!headerData?.title.isNullOrBlank()) View.VISIBLE else View.GONE
                text = headerData?.title
            }
            binding.subtitle.run {
                visibility = if (!headerData?.description.isNullOrBlank()) View.VISIBLE else View.GONE
                text = headerData?.description
            }

            data.banner?.let { banner ->
                binding.bannerContainer.apply {
                    // The banner is shown only when its action is known; for UNKNOWN it stays
                    // hidden, but its texts, icon and click listener are still set.
                    visibility = if (banner.cta != AssistanceBannerAction.UNKNOWN) View.VISIBLE else View.GONE
                    binding.bannerIcon.loadImageBasic(banner.icon)
                    binding.bannerTitle.run {
                        visibility = if (!banner.title.isNullOrBlank()) View.VISIBLE else View.GONE
                        text = banner.title
                    }
                    binding.bannerSubtitle.run {
                        visibility = if (!banner.description.isNullOrBlank()) View.VISIBLE else View.GONE
                        text = banner.description
                    }
                    // Accessibility services announce the banner as a button
                    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.setClassName(MaterialButton::class.java.name)
                        }

                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.setClassName(MaterialButton::class.java.name)
                        }
                    })

                    contentDescription = joinNonBlank(banner.title.orEmpty(), banner.description.orEmpty())
                    setDebouncedOnClickListener { presenter?.onBannerClick(banner) }
                }
            } ?: run {
                binding.bannerContainer.visibility = View.GONE
            }
            // toList gives the adapter a list object separate from the one held by data (except
            // for an empty list). A list adapter skips diffing when it is handed the same list
            // instance, so reusing that instance could leave changes unshown.
            cardsAdapter?.submitList(data.cardsList.toList())
            // When there is no useful-information data, the group is hidden and the adapter below
            // is handed an empty list, so old items do not stay in it.
            binding.usefulInfoGroup.visibility = if (data.usefulInformationData != null) View.VISIBLE else View.GONE
            binding.usefulInfoTitle.apply {
                contentDescription = data.usefulInformationData?.title
                text = data.usefulInformationData?.title
                ViewCompat.setAccessibilityHeading(this, true)
            }
            usefulInfoAdapter?.submitList(data.usefulInformationData?.usefulInformationList ?: listOf())
            data.footer?.let { footer ->
                binding.bonusRequestGroup.visibility = View.VISIBLE
                binding.bonusRequestTitle.apply {
                    contentDescription = footer.title
                    text = footer.title
                }
                binding.bonusRequestButton.apply {
                    contentDescription = footer.buttonLabel
                    text = footer.buttonLabel
                    setDebouncedOnClickListener {
                        presenter?.onFooterClick(footer)
                    }
                }
            } ?: run {
                binding.bonusRequestGroup.visibility = View.GONE
            }
            // The deep link is handled only after the content branch has been fully bound; the
            // error branch never consumes it, so a pending link waits until a load succeeds.
            consumeDeepLink()
        }
        else if (data is AssistanceErrorUiModel) {
            binding.dataContainer.visibility = View.GONE
            binding.errorContainer.visibility = View.VISIBLE

            binding.errorView.icon.apply {
                // An icon value of -1 means there is no icon: the view is hidden and no image
                // resource is set.
                visibility = if (data.icon != -1) View.VISIBLE else View.GONE
                if (data.icon != -1) setImageResource(data.icon)
            }
            // The error title is always hidden; only the icon, the message and the reload button
            // depend on the data.
            binding.errorView.title.visibility = View.GONE
            binding.errorView.message.apply {
                visibility = if (!data.message.isNullOrBlank()) View.VISIBLE else View.GONE
                text = data.message
            }
            binding.errorView.messageContainer.contentDescription = data.message
            binding.errorView.reloadButton.apply {
                visibility = if (!data.buttonLabel.isNullOrBlank()) View.VISIBLE else View.GONE
                text = data.buttonLabel
                setDebouncedOnClickListener {
                    // Reloading goes back through the presenter, which delivers its result to
                    // setData again, so the screen can switch from the error panel to the content
                    // panel.
                    presenter?.loadData()
                }
            }
        }
    }

    private fun consumeDeepLink() {
        // With a pending link, the presenter handles navigation and this method leaves the loading
        // indicator alone; with no link, it hides the loader here. Both fields are cleared
        // afterwards either way.
        if (deepLinkUri.isNotBlank() || deepLink.isNotBlank()) {
            presenter?.handleDeeplink(deepLinkUri, deepLink)
        } else {
            setLoadingVisible(false)
        }
        deepLinkUri = ""
        deepLink = ""
    }

    /**
     * Adapter callback passed through to the presenter, which chooses the destination for the
     * card.
     */
    override fun onCardClick(item: AssistanceCardUiModel) {
        presenter?.onCardClick(item)
    }

    override fun showAvailability(uiModel: AvailabilityWebCallbackUiModel) {
        replaceInAncestors(
            controller = OfferWebCallbackController.create(uiModel),
            tag = "OFFER_WEBCALLBACK",
            removeView = false
        )
    }

    /**
     * Footer callback from the bonus-request controller; the presenter then builds the model that
     * it passes to openRequestBonus.
     */
    override fun onBottomClicked() {
        presenter?.navigateToBonusRequest()
    }

    override fun openRequestBonus(uiModel: RequestBonusUiModel) {
        // This controller is passed into the new bonus-request controller as its click listener,
        // which is how onBottomClicked and onCenterClicked reach this screen.
        pushToAncestorsOrSelf(
            controller = RequestBonusController.newInstance(uiModel, this@AssistanceController),
            tag = "REQUEST_BONUS",
            removeView = false
        )
    }

    override fun onItemClick(item: AssistanceUsefulInformationUiModel) {
        presenter?.onUsefulInformationClick(item)
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    override fun openTrackRequests(uiModel: TrackRequestsUiModel?) {
        pushToAncestorsOrSelf(
            controller = TrackRequestsController.create(uiModel ?: TrackRequestsUiModel()),
            tag = "TRACK_REQUESTS",
            removeView = false
        )
    }

    override fun openWebView(link: String, title: String) {
        replaceInAncestors(
            controller = GenericWebViewController.create(WebViewUiModel(link, title)),
            tag = "WEBVIEW_CONTROLLER",
            removeView = false
        )
    }

    /**
     * The presenter checks the assistant's availability for this user type; a positive result is
     * expected to come back through showAvailability.
     */
    override fun onCenterClicked(userType: UserType) {
        presenter?.checkAssistantAvailability(userType)
    }

    override fun openReso() {
        pushToAncestorsOrSelf(
            controller = ResoController.create(),
            tag = "RESO",
            removeView = false
        )
    }

    /**
     * Does nothing if the controller is not attached to an activity; the link, the package name
     * and the store link are all passed on unchanged.
     */
    override fun launchApp(deeplink: String, packageName: String, storeLink: String) {
        activity?.openDeeplink(deeplink, packageName, storeLink)
    }

    override fun setHeader(title: String, lineNumber: String) {
        binding?.header?.run {
            setToolbarTitle(title)
            setLineNumber(lineNumber)
        }
    }

    override fun openOfferWebview(uiModel: OfferWebviewUiModel) {
        replaceInAncestors(
            controller = OfferWebviewController(uiModel.toBundle()),
            tag = "OFFERWEBVIEW",
            removeView = false
        )
    }

    override fun openHomeSection(section: String, deeplink: String) {
        // Does nothing when homeController is null; otherwise the home controller switches to the
        // named section and passes the deep link on with it.
        homeController?.navigateToSection(section, deeplink)
    }

    override fun openUrl(url: String) {
        activity?.openUrl(url)
    }

    override fun onCloseClicked() {}

    override fun openSearch(path: String?) {
        replaceInAncestors(
            controller = SearchController.newInstance(path),
            tag = "SEARCH_ASSISTANCE",
            removeView = false
        )
    }

    override fun openClaimsStatus(requestId: String?, channel: String?) {
        pushToAncestorsOrSelf(
            controller = ClaimsStatusController.newInstance(
                ClaimsStatusUiModel(
                    requestId.orEmpty(),
                    channel.orEmpty()
                )
            ),
            tag = "CLAIMS_STATUS",
            removeView = false
        )
    }

    override fun openClaims(msisdn: String?) {
        // Only whether an msisdn is present reaches ClaimsUiModel, as a Boolean; the number itself
        // is not passed on.
        replaceInAncestors(
            controller = ClaimsController.create(ClaimsUiModel(msisdn != null)),
            tag = "CLAIMS",
            removeView = false
        )
    }

    companion object {
        /**
         * A null uiModel leaves out "DATA", which makes createPresenter build a default model. A
         * null or blank URI is not stored, so the first consumeDeepLink call just hides the
         * loader.
         */
        fun newInstance(uiModel: AssistanceUiModel?, deeplinkUri: String?): AssistanceController {
            val bundle = Bundle()
            if (uiModel != null) {
                bundle.putParcelable("DATA", uiModel)
            }
            if (!deeplinkUri.isNullOrBlank()) {
                bundle.putString("deepLinkUri", deeplinkUri)
            }
            return AssistanceController(bundle)
        }
    }
}
