/*
 * Hosts the notification center screen: a horizontal row of selectable categories above a list of
 * notifications with a load-more footer, plus an error/empty panel that replaces them. The
 * controller builds its presenter from the parcelled model in its arguments and reads an optional
 * category from the deep-link URI. After the view is bound it asks the presenter to load and
 * refresh. The presenter calls back through the view methods to fill the adapters and switch
 * panels. A single-choice SelectionTracker on the category row drives reloads: each new selection
 * is forwarded to the presenter, and the user cannot clear the current selection.
 */
package it.tim.mytim.features.notifications

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.ConcatAdapter
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.common.ErrorUiModel
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.FooterUiModel
import it.tim.domain.models.notifications.NotificationCenterUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.common.helpers.SnackbarHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerNotificationCenterBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.notifications.adapters.CategoriesAdapter
import it.tim.mytim.features.notifications.adapters.FooterAdapter
import it.tim.mytim.features.notifications.adapters.NotificationsAdapter
import it.tim.mytim.features.notifications.selection.CategoryItemLookup
import it.tim.mytim.features.notifications.selection.CategoryKeyProvider
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class NotificationCenterController(args: Bundle? = null) :
    MyTIMController<NotificationCenterContract.Presenter, NotificationCenterUiModel, ControllerNotificationCenterBinding>(
        args
    ),
    NotificationCenterContract.View,
    NotificationsAdapter.NotificationActionsListener,
    FooterAdapter.FooterActionListener,
    KoinComponent {

    companion object {
        private val TAG = NotificationCenterController::class.java.simpleName
        /**
         * Builds the argument bundle read back by createPresenter and init; the keys must match
         * those reads. A blank deep link is not stored, so it behaves like no deep link.
         */
        fun create(uiModel: NotificationCenterUiModel? = null, deeplink: String? = null) = NotificationCenterController(
            Bundle().apply {
                uiModel?.let { putParcelable("DATA", it) }
                deeplink?.takeIf { it.isNotBlank() }?.let { putString("deepLinkUri", it) }
            }
        )
    }

    /**
     * Holds the same tracker that the categories adapter uses. The selection predicate reads this
     * field, so it must be set before any selection can succeed.
     */
    private var selectionTracker: SelectionTracker<AppNotificationCategoryUiModel>? = null
    private val categoriesAdapter = CategoriesAdapter()
    private val notificationsAdapter = NotificationsAdapter(this)
    private val footerAdapter = FooterAdapter(this)
    /**
     * Category name taken from the deep link; it is cleared after it has been used once in
     * onDataLoaded.
     */
    private var deepLinkCategory: String = ""

    /**
     * A missing argument or a URI without a category query parameter leaves deepLinkCategory
     * blank.
     */
    init {
        val deeplink = args?.getString("deepLinkUri", "")
        deepLinkCategory = Uri.parse(deeplink ?: "").getQueryParameter("category") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerNotificationCenterBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        binding?.run {
            toolbar.apply {
                title = StringsManager.getInstance().getMessages()?.get("NC_Toolbar_Title").orEmpty()
                setNavigationOnClickListener { router?.popController(this@NotificationCenterController) }
                // Injected lazily through Koin; if it returns no string, the local string resource
                // is used as the content description.
                val accessibilityManager: AccessibilityManager by inject()
                navigationContentDescription = accessibilityManager.getRawString("notification_center_close") ?: context.getString(R.string.notification_center_close_description)
            }

            categories.run {
                adapter = categoriesAdapter
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        spacing = categories.context.resources.getDimension(R.dimen.quick_action_item_padding).toInt(),
                        edgeSpacing = categories.context.resources.getDimension(
                            R.dimen.quick_action_item_first_last_padding
                        ).toInt()
                    )
                )
            }
            // Notification rows and the footer share one scrolling list, and the footer rows come
            // after the notifications.
            notifications.adapter = ConcatAdapter(notificationsAdapter, footerAdapter)
            // A change is allowed only when it selects a key that is not already selected. The
            // user therefore cannot deselect, and tapping the current category does nothing. While
            // the field above is still null, the comparison yields false and every change is
            // refused.
            selectionTracker = SelectionTracker.Builder(
                "category_selection",
                categories,
                CategoryKeyProvider(categoriesAdapter),
                CategoryItemLookup(categories),
                StorageStrategy.createParcelableStorage(AppNotificationCategoryUiModel::class.java)
            ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<AppNotificationCategoryUiModel>() {
                override fun canSetStateForKey(key: AppNotificationCategoryUiModel, nextState: Boolean) =
                    nextState && selectionTracker?.isSelected(key) == false
                override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
                override fun canSelectMultiple() = false
            }).build().apply {
                // Fires whenever the selection changes; only a non-empty selection reaches the
                // presenter, so clearSelection in showError triggers no reload.
                addObserver(object : SelectionTracker.SelectionObserver<AppNotificationCategoryUiModel>() {
                    override fun onSelectionChanged() {
                        this@apply.selection.firstOrNull()?.let {
                            Timber.tag(TAG).e("Filtering notifications for category ${it.name}")
                            presenter?.reloadCategory(it)
                        }
                    }
                })

                // Also assigned by the outer statement; setting it here lets the predicate and the
                // adapter see the tracker as soon as build returns.
                selectionTracker = this
                categoriesAdapter.selectionTracker = this
            }
        }
        // Passes true only when no deep-link category is waiting, then asks for a refresh.
        presenter?.loadData(deepLinkCategory.isBlank())
        presenter?.refresh()
    }

    /**
     * Pads the toolbar, the list and the error panel for window insets. The error panel consumes
     * the insets it handles, so they are not passed on.
     */
    override fun setUpUITarget35() {
        binding?.run {
            toolbar.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            notifications.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            errorContainer.root.applyInsetter {
                consume(true)
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    /**
     * Uses the parcelled model when present; otherwise it creates one by reflection, which
     * requires a public no-argument constructor.
     */
    override fun createPresenter(args: Bundle?): NotificationCenterContract.Presenter {
        uiModel = (args?.getParcelableCompat("DATA", NotificationCenterUiModel::class.java)
            ?: NotificationCenterUiModel::class.java.newInstance())
        return NotificationCenterPresenter(
            view = this,
            model = uiModel!!
        )
    }

    /**
     * Swaps the footer to its HIDDEN state for this category before asking the presenter for more
     * items; showNotifications later sets it back to LOAD_MORE or removes it.
     */
    override fun onCategoryClick(category: AppNotificationCategoryUiModel) {
        Timber.tag(TAG).e("Loading more notifications for category ${category.name}")
        footerAdapter.submitList(listOf(FooterUiModel(category, FooterUiModel.FooterState.HIDDEN)))
        presenter?.openCategory(category)
    }

    override fun onNotificationClick(notification: NotificationUIModel) {
        Timber.tag(TAG).e("Navigating notifications ${notification.id}")
        presenter?.markAsRead(notification)
    }

    override fun onDelete(notification: NotificationUIModel) {
        Timber.tag(TAG).e("Deleting notifications ${notification.id}")
        presenter?.dismissNotification(notification)
    }

    /**
     * URLs that contain the in-app open prefix keep this screen on the back stack; any other URL
     * pops it after opening.
     */
    override fun openUrl(url: String) {
        Timber.tag(TAG).e("Opening URL $url for notification")
        activity?.openUrl(url)
        if(!url.contains("mytim://open?"))
            router?.popController(this)
    }

    /**
     * Scrolls the passed binding's list, not the receiver's; it only scrolls when resetToStart is
     * true.
     */
    private fun ControllerNotificationCenterBinding.scrollToStart(
        resetToStart: Boolean,
        binding: ControllerNotificationCenterBinding
    ) {
        if (resetToStart) binding.notifications.scrollToPosition(0)
    }

    override fun showNotifications(
        category: AppNotificationCategoryUiModel,
        notifications: List<AppNotificationUiModel>,
        hasShowMore: Boolean,
        emptyCategoryData: ErrorUiModel?,
        resetToStart: Boolean,
        fromDeeplink: Boolean
    ) {
        binding?.run {
            // A deep-link result selects its category here. If the predicate accepts the change,
            // the observer fires and asks the presenter to reload that category.
            if (fromDeeplink)
                selectionTracker?.select(category)

            // An empty category hides only the list and keeps the category row visible, so the
            // user can still switch category. The reload button is hidden and its click replaced
            // with a no-op so an earlier error's retry stays inactive.
            if (notifications.isEmpty()) {
                this.notifications.visibility = View.GONE
                errorContainer.apply {
                    // With no error model, resource 0 clears the image, and the null texts leave
                    // title and message hidden.
                    icon.setImageResource(emptyCategoryData?.icon ?: 0)
                    title.run {
                        text = emptyCategoryData?.title
                        visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
                    }
                    message.run {
                        text = emptyCategoryData?.message
                        visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
                    }
                    reloadButton.run {
                        visibility = View.GONE
                        text = null
                        setDebouncedOnClickListener { }
                    }
                    root.visibility = View.VISIBLE
                }
            } else {
                errorContainer.root.visibility = View.GONE
                this.notifications.visibility = View.VISIBLE
                // Open swipe rows are closed before the new list arrives.
                notificationsAdapter.closeAllSwipes()
                // Scrolls in the submit callback, so the scroll happens once the adapter has taken
                // the new list.
                notificationsAdapter.submitList(notifications) { scrollToStart(resetToStart, this) }
                footerAdapter.submitList(
                    if (hasShowMore) {
                        listOf(FooterUiModel(category, FooterUiModel.FooterState.LOAD_MORE))
                    } else {
                        emptyList()
                    }
                )
            }
        }
    }

    /**
     * Handles a full load. It selects the presenter's category and fills the category row. It then
     * either shows the notifications or hides both lists behind the empty panel.
     */
    override fun onDataLoaded(
        selectedCategory: AppNotificationCategoryUiModel,
        categories: List<AppNotificationCategoryUiModel>,
        notifications: List<AppNotificationUiModel>,
        hasShowMore: Boolean,
        emptyCategoryData: ErrorUiModel?
    ) {
        binding?.run {
            // Selecting a category that is already selected is refused by the predicate, so a
            // repeat load does not trigger another reload.
            selectionTracker?.select(selectedCategory)
            categoriesAdapter.submitList(categories)

            if (notifications.isEmpty()) {
                this.categories.visibility = View.GONE
                this.notifications.visibility = View.GONE
                errorContainer.apply {
                    icon.setImageResource(emptyCategoryData?.icon ?: 0)
                    title.run {
                        text = emptyCategoryData?.title
                        visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
                    }
                    message.run {
                        text = emptyCategoryData?.message
                        visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
                    }
                    reloadButton.run {
                        visibility = View.GONE
                        text = null
                        setDebouncedOnClickListener { }
                    }
                    root.visibility = View.VISIBLE
                }
            } else {
                errorContainer.root.visibility = View.GONE
                this.categories.visibility = View.VISIBLE
                this.notifications.visibility = View.VISIBLE
                notificationsAdapter.closeAllSwipes()
                notificationsAdapter.submitList(notifications)

                footerAdapter.submitList(
                    if (hasShowMore) {
                        listOf(FooterUiModel(selectedCategory, FooterUiModel.FooterState.LOAD_MORE))
                    } else {
                        emptyList()
                    }
                )
            }
        }
        // The field is cleared before selectCategory is called, so a later onDataLoaded cannot
        // select the deep-link category a second time.
        if (deepLinkCategory.isNotBlank()) {
            val category = deepLinkCategory
            deepLinkCategory = ""
            presenter?.selectCategory(category)
        }
    }

    /**
     * Clears the selection first, so the next select of the same category passes the predicate
     * after a retry.
     */
    override fun showError(error: ErrorUiModel) {
        binding?.run {
            selectionTracker?.clearSelection()
            categories.visibility = View.GONE
            notifications.visibility = View.GONE
            errorContainer.apply {
                icon.setImageResource(error.icon)
                title.run {
                    visibility = if (error.title.isNotBlank()) View.VISIBLE else View.GONE
                    text = error.title
                }
                message.run {
                    visibility = if (error.message.isNotBlank()) View.VISIBLE else View.GONE
                    text = error.message
                }
                reloadButton.run {
                    // A blank button label hides the retry button and leaves it with a no-op
                    // click; otherwise the button calls loadData with its default argument.
                    if (error.buttonLabel.isNotBlank()) {
                        visibility = View.VISIBLE
                        text = error.buttonLabel
                        setDebouncedOnClickListener {
                            presenter?.loadData()
                        }
                    } else {
                        visibility = View.GONE
                        text = error.buttonLabel
                        setDebouncedOnClickListener { }
                    }
                }
                root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows a snackbar anchored to snackBarAnchor, with its text, icon and colour chosen by
     * success. A missing message key gives an empty text, and the text is shown in upper case.
     */
    override fun showMarkAllResult(successful: Boolean) {
        binding?.run {
            SnackbarHelper.buildSnackbar(
                snackBarAnchor,
                if (successful) {
                    StringsManager.getInstance().getMessages()?.get("NC_Delete_Successful_Message").orEmpty().uppercase()
                } else {
                    StringsManager.getInstance().getMessages()?.get("NC_Delete_Failed_Message").orEmpty().uppercase()
                },
                icon = if (successful) R.drawable.ic_snackbar_check else R.drawable.ic_info_ticketing,
                background = if (successful) R.color.green_track else R.color.red
            ).show()
        }
    }

}
