/*
 * Runs the shop hub screen: it renders a top-offers model as one of three layouts (error
 * placeholder, buttons and actions only, or full offers list) and turns clicks on buttons, actions
 * and the error link into pushes of the shop catalogue. The presenter is built from the "DATA"
 * argument in createPresenter and feeds the view through showTopOffers, showHeader and
 * showNotificationsBadge. bindView must run after onCreateView has stored the binding, because
 * setupViews creates the three adapters that showTopOffers fills. Offer-card impressions are
 * reported from trackVisibleItems, which runs after the offers list commits and after each
 * vertical scroll of the content.
 */
package it.tim.mytim.features.newshop

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.EmptyTopOffersDataUiModel
import it.tim.domain.models.shop.MainShopUiModel
import it.tim.domain.models.shop.PlaceHolderTopOffersUiModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.TopOffersActionDataUiModel
import it.tim.domain.models.shop.TopOffersButtonUiModel
import it.tim.domain.models.shop.TopOffersDataUiModel
import it.tim.domain.models.shop.TopOffersUiModel
import it.tim.mytim.TIMApplication
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.databinding.ControllerMainShopBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isTagInStack
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.newshop.adapters.OffersAdapter
import it.tim.mytim.features.newshop.adapters.TopOffersActionsAdapter
import it.tim.mytim.features.newshop.adapters.TopOffersButtonsAdapter
import it.tim.mytim.features.newshop.catalog.ShopTabController
import it.tim.mytim.features.newshop.common.BaseCardManagementController
import it.tim.mytim.features.notifications.NotificationCenterController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view.MyTimHeaderView
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shop hub screen: shows the top offers, the top buttons and the actions,
 * with search and notifications in the header.
 */
class MainShopController(args: Bundle? = null) : BaseCardManagementController<MainShopContract.Presenter, MainShopUiModel, ControllerMainShopBinding>(args),
        MainShopContract.View, TopOffersActionsAdapter.ActionClickListener, TopOffersButtonsAdapter.ButtonClickListener,
        MyTimHeaderView.NotificationListener {

    /**
     * Last model passed to showTopOffers; it outlives the view, so bindView can re-render it
     * without a reload, and the buttons scroll listener reads its buttons.
     */
    private var topOffersModel: TopOffersUiModel? = null
    /**
     * The three adapters stay null until setupViews runs, so calls on them before bindView do
     * nothing.
     */
    private var offersAdapter: OffersAdapter? = null
    private var buttonsAdapter: TopOffersButtonsAdapter? = null
    private var actionsAdapter: TopOffersActionsAdapter? = null
    /**
     * Both paddings stay 0 until setupViews reads them from dimension resources; they feed the
     * spacing decorator and the value given to the buttons adapter's selectedIndex.
     */
    private var buttonPadding = 0
    private var firstLastPadding = 0

    /**
     * Deeplink extracted from arguments, handled once the view is bound.
     */
    private var deepLinkUri: String = ""

    /**
     * A missing key falls back to the "" default, and blank links are never stored by create, so
     * deepLinkUri is either a real link or "".
     */
    init {
        args?.let {
            deepLinkUri = it.getString(ARG_DEEPLINK_URI, "") ?: ""
        }
    }

    /**
     * Argument keys shared by create, init and createPresenter; TAG labels the logged tracking
     * errors.
     */
    companion object {
        private const val ARG_DEEPLINK_URI = "deepLinkUri"
        private val TAG: String = MainShopController::class.java.simpleName
        /**
         * The model goes under "DATA", the key createPresenter reads; a null model or a blank link
         * leaves its key out of the bundle.
         */
        fun create(model: MainShopUiModel?, deepLinkUri: String?): MainShopController {
            val args = Bundle()
            if (model != null) {
                args.putParcelable("DATA", model)
            }
            if (!deepLinkUri.isNullOrBlank()) {
                args.putString(ARG_DEEPLINK_URI, deepLinkUri)
            }
            return MainShopController(args)
        }
    }

    /**
     * Width of the top buttons list.
     */
    private var buttonsWidth: Int = -1

    /**
     * This listener tracks the visible shop cards
     * when the content has been scrolled vertically.
     */
    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
        binding?.let { binding ->
            // Calculate vertical scroll offset
            val scrollOffsetY = oldScrollY - scrollY

            // The offset is nonzero only when the vertical position really changed, so calls with
            // an unchanged scrollY never trigger tracking.
            if (scrollOffsetY != 0) {
                // Track visible items after scroll
                binding.offers.post {
                    // Posting defers the check until the offers list has finished its current
                    // layout pass, so it sees the positions after the scroll.
                    trackVisibleItems()
                }
            }
        }
    }

    /**
     * This listener checks if the top buttons list has been scrolled
     * to show or hide the scroll indicators.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Only completely visible positions count, so an arrow stays shown while its edge button
        // is partly cut off.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With no view bound, the listener does nothing.
            binding?.let { binding ->
                val layoutManager = binding.buttons.layoutManager as? LinearLayoutManager
                // A list without a LinearLayoutManager skips the indicator update entirely.
                layoutManager?.let {
                    val firstVisibleItemPosition = it.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition = it.findLastCompletelyVisibleItemPosition()
                    ((topOffersModel as? TopOffersDataUiModel)?.buttons)?.let { buttons ->
                        // Check if we should hide the arrows
                        if (buttons.isNotEmpty()) {
                            // Example with 5 buttons: first fully visible 0 hides the start arrow;
                            // last fully visible 4 (size 5 minus 1) hides the end arrow; anything
                            // else shows them. For EmptyTopOffersDataUiModel the cast to
                            // TopOffersDataUiModel gives null, so the arrows are left as they are.
                            binding.buttonsStartIndicator.visibility = if (firstVisibleItemPosition == 0) View.GONE else View.VISIBLE
                            binding.buttonsEndIndicator.visibility = if (lastVisibleItemPosition == (buttons.size - 1)) View.GONE else View.VISIBLE
                        } else {
                            // An empty button list hides both arrows, since there is nothing to
                            // scroll to.
                            binding.buttonsStartIndicator.visibility = View.GONE
                            binding.buttonsEndIndicator.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Initialize views and listeners
     */
    private fun setupViews() {
        // Must run before any showTopOffers call for this view, because it creates the adapters
        // that showTopOffers submits to.
        binding?.let { binding ->
            // Initialize listener to track visible cards on scroll
            binding.content.setOnScrollChangeListener(scrollChangeListener)

            // Initialize offers list
            binding.offers.apply {
                // Offer cards are stacked vertically and their adapter receives this controller.
                layoutManager = LinearLayoutManager(context)
                offersAdapter = OffersAdapter(this@MainShopController)
                adapter = offersAdapter
            }

            // Initialize top buttons
            binding.buttons.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Removing before adding means a repeated call on the same list never registers
                // the indicator listener twice.
                removeOnScrollListener(scrollListener)
                addOnScrollListener(scrollListener)
                // The padding is read before the decorator and the adapter are set, because
                // showTopOffers uses both values to compute the selectedIndex value.
                buttonPadding = resources.getDimension(R.dimen.button_item_padding).toInt()
                firstLastPadding = resources.getDimension(R.dimen.button_item_first_last_padding).toInt()
                addItemDecoration(LinearItemSpacingDecorator(buttonPadding, firstLastPadding))
                buttonsAdapter = TopOffersButtonsAdapter(this@MainShopController)
                adapter = buttonsAdapter
            }

            // Data that can be updated on each offers retrieval
            binding.actions.apply {
                // Actions are listed vertically; their clicks come back through onActionClick.
                layoutManager = LinearLayoutManager(context)
                actionsAdapter = TopOffersActionsAdapter(this@MainShopController)
                adapter = actionsAdapter
            }

            // Search opens through the home controller; if getHomeController returns null the
            // event is dropped.
            binding.header.setSearchEventListener(object : MyTimHeaderView.SearchEventListener {
                override fun onSearchEvent(transitionName: String?) {
                    getHomeController()?.openAppSearch(transitionName)
                }
            })
            // Bell clicks from the header come back to onNotificationClick.
            binding.header.setNotificationListener(this@MainShopController)
        }
    }

    /**
     * Restores the ui model from the arguments, or creates an empty one,
     * and builds the presenter.
     */
    override fun createPresenter(args: Bundle?): MainShopContract.Presenter {
        // Reads the model stored by create; when it is missing, Class.newInstance builds one
        // through the model's no-argument constructor and fails if that constructor cannot be
        // used.
        uiModel = args?.getParcelableCompat("DATA", MainShopUiModel::class.java)
            ?: MainShopUiModel::class.java.newInstance()
        // Presenter and view share this same uiModel instance.
        return MainShopPresenter(this, uiModel as MainShopUiModel)
    }

    /**
     * Top offers to be rendered
     * @param data model representing the top level
     */
    override fun showTopOffers(data: TopOffersUiModel) {
        // Stored before rendering so bindView can replay it after the view is recreated.
        topOffersModel = data
        when (data) {
            // When data is not valid we have to explain it by an error message with retry button
            is PlaceHolderTopOffersUiModel -> {
                binding?.let { binding ->
                    binding.dataContainer.visibility = View.GONE
                    binding.shopEmptyContent.visibility = View.VISIBLE
                    binding.shopError.apply {
                        icon.apply {
                            // An icon value of -1 hides the icon; any other value is used as an
                            // image resource.
                            if (-1 == data.icon) {
                                visibility = View.GONE
                            } else {
                                visibility = View.VISIBLE
                                setImageResource(data.icon)
                            }
                        }
                        // The error title is always hidden; a blank message or button label hides
                        // its view too.
                        title.visibility = View.GONE
                        message.apply {
                            visibility = if (data.message.isNotBlank()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            text = data.message
                        }
                        // The whole error block is announced with the message as its description.
                        content.contentDescription = data.message
                        reloadButton.apply {
                            visibility = if (data.buttonLabel.isNotBlank()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            text = data.buttonLabel
                            setDebouncedOnClickListener {
                                // Retry asks the presenter to load the data again.
                                presenter?.loadData()
                            }
                        }
                    }
                    binding.shopErrorLink.apply {
                        // The fallback link is shown only in this placeholder case; the other two
                        // branches hide it.
                        root.visibility = View.VISIBLE
                        linkLabel.apply {
                            text = data.fallbackCtaLabel

                            // Both the event and the node report a MaterialButton class name, so
                            // accessibility services present the text link as a button.
                            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                                    super.onInitializeAccessibilityEvent(host, event)
                                    event.className = MaterialButton::class.java.name
                                }

                                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                                    super.onInitializeAccessibilityNodeInfo(host, info)
                                    info.className = MaterialButton::class.java.name
                                }
                            })

                            setDebouncedOnClickListener {
                                // The catalogue is pushed only when no "SHOPOFFERS" tag is already
                                // in the stack, which prevents a second copy on repeated taps.
                                if (!isTagInStack("SHOPOFFERS")) {
                                    openOffersCatalogue()
                                }
                            }
                        }
                    }

                }
            }
            is EmptyTopOffersDataUiModel -> {
                // Same layout as the full case but with the offers list hidden, so only buttons
                // and actions show.
                binding?.let { binding ->
                    binding.dataContainer.visibility = View.VISIBLE
                    binding.shopEmptyContent.visibility = View.GONE

                    binding.buttonsData.visibility = View.VISIBLE
                    binding.shopErrorLink.root.visibility = View.GONE
                    binding.offers.visibility = View.GONE
                    binding.actions.visibility = View.VISIBLE

                    // Clears the buttons first, so stale items never remain while the new ones
                    // wait for a layout pass.
                    buttonsAdapter?.submitList(listOf())
                    // Load buttons from current model (add listener in case they are not yet on screen)
                    binding.buttons.let { buttonsList ->
                        if (buttonsList.isLaidOut && !buttonsList.isLayoutRequested) {
                            // The width is valid only when the list has been laid out and no new
                            // layout is pending. Example: width 1000, firstLastPadding 32,
                            // buttonPadding 16 and 4 buttons give 1000 - 64 - 48 = 888 for
                            // selectedIndex.
                            buttonsWidth = buttonsList.width
                            buttonsAdapter?.selectedIndex = buttonsList.width - (firstLastPadding * 2) - ((data.buttons.size - 1) * buttonPadding)
                            buttonsAdapter?.submitList(data.buttons.toList())
                        } else {
                            // Otherwise the same computation waits for the next layout change.
                            buttonsList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                    // Removing itself first makes the listener run once per
                                    // showTopOffers call.
                                    view.removeOnLayoutChangeListener(this)
                                    // Store current width
                                    buttonsWidth = view.width
                                    buttonsAdapter?.selectedIndex = view.width - (firstLastPadding * 2) - ((data.buttons.size - 1) * buttonPadding)
                                    buttonsAdapter?.submitList((data as EmptyTopOffersDataUiModel).buttons.toList())
                                }
                            })
                        }
                    }

                    // Actions need no width, so they are submitted straight away.
                    actionsAdapter?.submitList(data.actions)
                }
            }
            is TopOffersDataUiModel -> {
                // Full case: every section is visible, and the error link is hidden.
                binding?.let { binding ->
                    binding.dataContainer.visibility = View.VISIBLE
                    binding.shopEmptyContent.visibility = View.GONE

                    binding.buttonsData.visibility = View.VISIBLE
                    binding.shopErrorLink.root.visibility = View.GONE
                    binding.offers.visibility = View.VISIBLE
                    binding.actions.visibility = View.VISIBLE

                    // Buttons are cleared and then resubmitted exactly as in the empty-data
                    // branch, through an immediate or a deferred path depending on whether the
                    // list is laid out.
                    buttonsAdapter?.submitList(listOf())
                    // Load buttons from current model (add listener in case they are not yet on screen)
                    binding.buttons.let { buttonsList ->
                        if (buttonsList.isLaidOut && !buttonsList.isLayoutRequested) {
                            buttonsWidth = buttonsList.width
                            // Same sum as the empty-data branch: list width minus both edge
                            // paddings minus one gap per pair of adjacent buttons.
                            buttonsAdapter?.selectedIndex = buttonsList.width - (firstLastPadding * 2) - ((data.buttons.size - 1) * buttonPadding)
                            buttonsAdapter?.submitList(data.buttons.toList())
                        } else {
                            buttonsList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                    // The one-shot listener guards against the computation
                                    // repeating on later layouts.
                                    view.removeOnLayoutChangeListener(this)
                                    // Store current width
                                    buttonsWidth = view.width
                                    buttonsAdapter?.selectedIndex = view.width - (firstLastPadding * 2) - ((data.buttons.size - 1) * buttonPadding)
                                    buttonsAdapter?.submitList((data as TopOffersDataUiModel).buttons.toList())
                                }
                            })
                        }
                    }

                    // Tracking is scheduled in the commit callback, so visible cards are checked
                    // once the new list is applied, even if the user never scrolls.
                    offersAdapter?.submitList(data.offers) {
                        binding.scheduleLayoutTracking()
                    }
                    actionsAdapter?.submitList(data.actions)
                }
            }
        }
    }

    /**
     * Each reported card produces one "cardImpressionSales" tracking action through the presenter.
     */
    override fun onCardImpression(item: ShopCardUiModel) {
        presenter?.trackAction(item, "", "cardImpressionSales", true)
    }

    /**
     * Posting on the offers list runs the check after the layout triggered by the commit.
     */
    private fun ControllerMainShopBinding.scheduleLayoutTracking() =
        offers.post { trackVisibleItems() }

    /**
     * Check visible children to be sure to track viewable shop card items
     */
    private fun trackVisibleItems() {
        // Get the application instance to access the scope
        val application = applicationContext as? TIMApplication
        // Without a TIMApplication context or scope nothing is launched, and impressions are not
        // reported.
        application?.scope?.launch {
            // The binding is read inside the coroutine, so a view destroyed in the meantime makes
            // the check do nothing.
            binding?.let { binding ->
                try {
                    val layoutManager = binding.offers.layoutManager as? LinearLayoutManager
                    layoutManager?.let { lm ->
                        val rangeStart = lm.findFirstVisibleItemPosition()
                        // These positions include partly visible items; the visible-rect test
                        // below narrows them down.
                        val rangeEnd = lm.findLastVisibleItemPosition()
                        offersAdapter?.currentList?.let { sourceList ->
                            // Early return if there's no data
                            if (sourceList.isEmpty()) return@launch
                            
                            // Create a single Rect instance to be reused for all visibility checks
                            val viewportRect = Rect()
                            // The content's hit rect is only the starting value of the rect that
                            // each visibility test then writes into.
                            binding.content.getHitRect(viewportRect)

                            // Guard against unattached or invalid Recycler positions
                            if (rangeStart == RecyclerView.NO_POSITION || rangeEnd == RecyclerView.NO_POSITION || rangeStart > rangeEnd) {
                                return@launch
                            }

                            // Example: first visible 2 and last 4 check positions 2, 3 and 4;
                            // positions outside the list or items that are not shop cards are
                            // skipped.
                            for (pos in rangeStart..rangeEnd) {
                                val shopCard = sourceList.getOrNull(pos) as? ShopCardUiModel ?: continue
                                // The flag lives on the model item, so each card is reported at
                                // most once while that item is in the list. Cards without
                                // an offer id are never reported.
                                if (shopCard.isImpressionTracked || shopCard.offer.id.isBlank()) continue

                                // Track only cards that are actually visible in the content
                                if (lm.findViewByPosition(pos)?.getLocalVisibleRect(viewportRect) == true) {
                                    // The flag is set before reporting, so a later pass over the
                                    // same item skips it.
                                    shopCard.isImpressionTracked = true
                                    onCardViewed(shopCard)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure during the check is logged at verbose level and ends that pass.
                    Timber.tag(TAG).v(e)
                }
            }
        }
    }

    /**
     * Sets up the views, shows the stored or loaded top offers
     * and handles a pending deeplink.
     */
    override fun bindView(view: View) {
        // Views and adapters first, because showTopOffers writes into them.
        setupViews()
        presenter?.apply {
            // A model kept from an earlier view is re-rendered; only when none exists does the
            // presenter load data.
            topOffersModel?.let {
                showTopOffers(it)
            } ?: run {
                loadData()
            }
            updateTitle()
        }
        // The link is handled after the content is set up and then cleared, so binding a new view
        // never handles it again.
        if (deepLinkUri.isNotBlank()) {
            presenter?.handleDeeplink(deepLinkUri)
            deepLinkUri = ""
        }
    }

    /**
     * Open the main shop catalog controller.
     */
    override fun openOffersCatalogue(deeplink: String) {
        // Pushes the catalogue under the "SHOPOFFERS" tag, the tag every click handler checks
        // before opening it.
        pushToAncestorsOrSelf(
            ShopTabController.create(null, deeplink),
            "SHOPOFFERS",
            false
        )
    }

    /**
	 * When user clicks on an item we track the action and open a new shop catalog controller.
	 * @param item represent the selected item.
	 */
    override fun onActionClick(item: TopOffersActionDataUiModel) {
        // The tag check keeps a second catalogue from being pushed and also skips tracking for
        // that click.
        if (!isTagInStack("SHOPOFFERS")) {
            // The button name joins the section label and the action title, e.g. "Offerte
            // disponibili_" plus the title.
            TrackingManager.trackAction("clickAction","Offerte disponibili", mapOf("buttonName" to "Offerte disponibili_${item.title}"))
            // Only the second value of the pair from shopDeeplink is used, cast to String for the
            // catalogue.
            val deeplink = DeeplinkCreatorHelper.shopDeeplink(item.serviceType).second
            openOffersCatalogue(deeplink as String)
        }
    }

    /**
     * When user clicks on an item we track the action and open a new shop catalog controller.
     * @param item represent the selected item.
     */
    override fun onButtonClick(item: TopOffersButtonUiModel) {
        // Same flow as onActionClick, but the tracked name uses the button label.
        if (!isTagInStack("SHOPOFFERS")) {
            TrackingManager.trackAction("clickAction", "Offerte disponibili", mapOf("buttonName" to "Offerte disponibili_${item.label}"))
            val deeplink = DeeplinkCreatorHelper.shopDeeplink(item.serviceType).second
            openOffersCatalogue(deeplink as String)
        }
    }

    /**
     * Shows or hides the notifications badge in the header.
     */
    override fun showNotificationsBadge(available: Boolean) {
        // Does nothing while no view is bound.
        binding?.header?.setNotificationsAvailable(available)
    }

    /**
	 * This callback will return notifications click from header view forwarded to the presenter.
	 */
    override fun onNotificationClick() {
        // The header's notification click is forwarded to the presenter's clearContent.
        presenter?.clearContent()
    }

    /**
     * Shows the title and the line number in the header.
     */
    override fun showHeader(title: String, lineNumber: String?) {
        // A null line number is shown as "".
        binding?.header?.let { header ->
            header.setToolbarTitle(title)
            header.setLineNumber(lineNumber.orEmpty())
        }
    }

    /**
     * Tracks the bell click and opens the notification center.
     */
    override fun showNotificationCenter() {
        // Tracks the bell click before pushing the notification center under the
        // "NOTIFICATIONS_CENTER" tag.
        TrackingManager.trackAction("clickAction", "centro notifiche", mapOf("buttonName" to "campanella"))
        pushController(NotificationCenterController.create(), "NOTIFICATIONS_CENTER")
    }

    /**
     * Runs every time the screen is attached, so notifications are checked again each time it
     * reappears.
     */
    override fun onAttach(view: View) {
        // The base class is named explicitly because this class inherits several supertypes.
        super<BaseCardManagementController>.onAttach(view)
        presenter?.checkNotifications()
    }

    /**
     * The root is inflated without attaching it to the container, and the binding is stored for
     * every method that reads it through binding?.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerMainShopBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }
}
