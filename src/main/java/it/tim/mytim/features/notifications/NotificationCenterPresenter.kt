/*
 * Drives a notification center screen. It loads notifications through the interactor, keeps the
 * full result in memory, and derives from it the list the view shows for the selected category,
 * cut to a soft limit unless a category is opened in full. The category actions selectCategory,
 * reloadCategory and openCategory all go through filterDataForCategory, which reads the cached
 * data and softLimit. dismissNotification deletes on the server and then rebuilds the cached data,
 * categories and selection locally in deleteNotification. The fields data, selectedCategory and
 * showMore are shared state written by these flows, filtering does nothing until loadData has
 * stored data, and every subscription is added to the base presenter's disposables.
 */
package it.tim.mytim.features.notifications

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.exceptions.InvalidDataException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ErrorUiModel
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.AppNotificationsDataUiModel
import it.tim.domain.models.notifications.GenericNotificationCategoryUiModel
import it.tim.domain.models.notifications.LineInfoUIModel
import it.tim.domain.models.notifications.NotificationCategoryUiModel
import it.tim.domain.models.notifications.NotificationCenterUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.completeDeeplink
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

class NotificationCenterPresenter(view: NotificationCenterContract.View, model: NotificationCenterUiModel) : BasePresenter<NotificationCenterContract.View, NotificationCenterUiModel>(view, model), NotificationCenterContract.Presenter, KoinComponent {
    companion object {
        private val TAG = NotificationCenterPresenter::class.java.simpleName
    }

    /**
     * Full result of the last successful load or delete. While it is null, filterDataForCategory
     * does nothing and deleteNotification fails with an INTERNAL_ERROR code.
     */
    private var data: AppNotificationsDataUiModel? = null

    /**
     * Category whose list is shown. selectCategory compares it by name ignoring case,
     * reloadCategory compares it with ==, and deleteNotification sets it to null when that
     * category runs out of notifications.
     */
    private var selectedCategory: AppNotificationCategoryUiModel? = null

    private val interactor = NotificationCenterInteractor()

    private val schedulerProvider: SchedulerProvider by inject()

    /**
     * Parsed as a base-10 integer. If the string map, the key or the parse is missing, the value
     * falls back to 8: for example "12" gives 12 and "abc" gives 8.
     */
    private val softLimit = StringsManager.getInstance().stringMap?.get("NC_Notifications_Soft_Limit")?.toIntOrNull(10) ?: 8

    /**
     * True when the shown list was cut to softLimit. deleteNotification reads it to decide whether
     * the rebuilt list is cut again.
     */
    private var showMore = true

    /**
     * Entry point by name. Repeating the current name, in any letter case, only hides the loader.
     * A non-blank name makes filterDataForCategory report fromDeeplink = true.
     */
    override fun selectCategory(categoryName: String) {
        if (categoryName.equals(selectedCategory?.name, true)) {
            view?.setLoadingVisible(false)
            return
        }
        filterDataForCategory(categoryName = categoryName)
    }

    /**
     * The server delete runs first, and only after it completes does the local rebuild in
     * deleteNotification run, so the cache is never changed for a deletion the server rejected.
     */
    override fun dismissNotification(notification: NotificationUIModel) {
        trackNotificationDelete(notification)
        view.setLoadingVisible(true)

        // Delete the notification on the server, then update the local data accordingly
        disposables.add(
                interactor.dismissNotification(notification)
                        .observeOn(schedulerProvider.mainScheduler)
                        .andThen(
                                Single.create<NotificationDeletedResult> {
                                    // Local delete
                                    deleteNotification(notification, it)
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            Timber.tag(TAG).e("Data reloaded")
                            // All three state fields are replaced together from the result, so
                            // later filtering and deletions start from the post-delete data.
                            data = result.originalData
                            selectedCategory = result.selectedCategoryUiModel
                            showMore = result.hasShowMore
                            // Falls back from the selected category to the first remaining
                            // category, and then to a generic category named from the string map
                            // when no categories are left.
                            view?.onDataLoaded(
                                    selectedCategory = selectedCategory
                                            ?: data?.categories?.firstOrNull()
                                            ?: GenericNotificationCategoryUiModel(StringsManager.getInstance().stringMap?.get("NC_Generic_Category_Name") ?: ""),
                                    categories = result.originalData.categories,
                                    notifications = result.filteredNotifications,
                                    hasShowMore = result.hasShowMore,
                                    emptyCategoryData = if (result.filteredNotifications.isEmpty()) {
                                        // The empty-category message appears when the rebuilt list
                                        // is empty, for example after deleting the last
                                        // notification of the selected category.
                                        ErrorUiModel(
                                                title = get<StringsManager>().stringMap?.get("NC_Empty_Category_Title").orEmpty(),
                                                message = get<StringsManager>().stringMap?.get("NC_Empty_Category_Message").orEmpty()
                                        )
                                    } else {
                                        null
                                    }
                            )
                            view?.setLoadingVisible(false)
                            view?.showMarkAllResult(true)
                        }, { error ->
                            view?.setLoadingVisible(false)
                            // INTERNAL_ERROR covers the exception deleteNotification raises when
                            // no data is cached. Since the server delete already completed, the
                            // result is still reported as a success and loadData rebuilds the
                            // whole state.
                            when ((error as? NetworkException)?.response?.code) {
                                "INTERNAL_ERROR" -> {
                                    view?.showMarkAllResult(true)
                                    loadData()
                                }
                                else -> {
                                    // For any other error the failure is reported and tracked, and
                                    // handleExpiredSession gets the error; its return value is not
                                    // used here.
                                    view?.showMarkAllResult(false)
                                    trackNetworkError(error)
                                    Timber.tag(TAG).v(error)
                                    handleExpiredSession(error)
                                }
                            }
                        })
        )
    }

    /**
     * Shows the whole category without the soft limit, so showMore becomes false and the view is
     * told not to reset to the start.
     */
    override fun openCategory(category: AppNotificationCategoryUiModel) {
        trackPreviousNotifications(category)
        filterDataForCategory(category, limitResults = false)
    }

    /**
     * A given model wins over categoryName. If neither resolves, the thrown InvalidDataException
     * reaches the error handler, which only hides the loader and leaves selectedCategory
     * unchanged.
     */
    private fun filterDataForCategory(model: AppNotificationCategoryUiModel? = null, categoryName: String = "", limitResults: Boolean = true) {
        data?.let { originalData ->
            view?.setLoadingVisible(true)

            disposables.add(
                    Single.fromCallable {
                        // The name lookup ignores case and takes the first match in the cached
                        // category order.
                        val category = model
                                ?: originalData.categories.firstOrNull { it.name.equals(categoryName, true) }
                                ?: throw InvalidDataException("No valid category found")
                        // Generic categories show every cached notification; any other category
                        // keeps only the notifications whose category name matches exactly.
                        val notifications = when (category) {
                            // In case of generic category return entire list
                            is GenericNotificationCategoryUiModel -> originalData.notifications
                            // Filter by category name
                            else -> originalData.notifications.filter { it.category.name == category.name }
                        }

                        Pair(notifications, category)
                    }
                            .subscribeOn(schedulerProvider.mainScheduler)
                            .map {
                                when {
                                    // With softLimit 8, 12 notifications give the first 8 and
                                    // hasMore = true, while 5 give all 5 and false. The unlimited
                                    // path always reports false.
                                    limitResults -> Triple(it.first.subList(0, it.first.size.coerceAtMost(softLimit)), it.first.size > softLimit, it.second)
                                    else -> Triple(it.first, false, it.second)
                                }
                            }
                            .map { triple ->
                                val listToSort =
                                        when {
                                            // The caring-alert category is recognised by comparing
                                            // its name, ignoring case, with a string-map value;
                                            // only that category gets per-line grouping.
                                            triple.third.name.equals(StringsManager.getInstance().stringMap?.get("Caring_Alert_Notification_Category"), true) -> {
                                                groupCaringAlerts(triple.first)
                                            }
                                            else -> triple.first
                                        }

                                Triple(listToSort, triple.second, triple.third)
                            }
                            .observeOn(AndroidSchedulers.mainThread()) // Main loop for ui thread
                            .subscribe({
                                // Selection and showMore change only on success, so a failed
                                // lookup keeps the previous category as current.
                                selectedCategory = it.third
                                showMore = it.second
                                view?.setLoadingVisible(false)
                                view?.showNotifications(
                                        category = it.third,
                                        notifications = it.first,
                                        hasShowMore = it.second,
                                        emptyCategoryData = if (it.first.isEmpty()) {
                                            // Same empty-category texts as in dismissNotification,
                                            // shown when the category has no notifications.
                                            StringsManager.getInstance().let { manager ->
                                                ErrorUiModel(
                                                        title = manager.stringMap?.get("NC_Empty_Category_Title").orEmpty(),
                                                        message = manager.stringMap?.get("NC_Empty_Category_Message").orEmpty()

                                                )
                                            }
                                        } else {
                                            null
                                        },
                                        resetToStart = limitResults,
                                        fromDeeplink = categoryName.isNotBlank()
                                )

                            }, { error ->
                                Timber.tag(TAG).v(error)
                                view?.setLoadingVisible(false)
                            })
            )
        }
    }

    /**
     * Only records a tracking state; no data is reloaded.
     */
    override fun refresh() {
        TrackingManager.trackState("centro notifiche", "centro notifiche")
    }

    private fun trackCategoryClick(category: AppNotificationCategoryUiModel) {
        TrackingManager.dispatchAction(
                "clickAction",
                "centro notifiche",
                mapOf("buttonName" to "centro_notifiche_tab",
                        "tipologia_notifica" to category.name)
        )
    }

    /**
     * The deeplink opens only after the server confirms the read. On error the loader is hidden
     * and nothing is opened.
     */
    override fun markAsRead(notification: NotificationUIModel) {
        view?.setLoadingVisible(true)
        trackNotificationView(notification)

        disposables.add(interactor.markNotificationRead(notification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.openUrl(notification.completeDeeplink())
                }, { error ->
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).v(error)
                })
        )
    }

    private fun trackPreviousNotifications(category: AppNotificationCategoryUiModel) {
        TrackingManager.dispatchAction(
                "clickAction",
                "centro notifiche",
                mapOf("buttonName" to "centro_notifiche_notifiche_precedenti",
                        "tipologia_notifica" to category.name)
        )
    }

    private fun trackNoNotifications() {
        TrackingManager.trackState("nessuna notifica disponibile", "centro notifiche")
    }

    private fun trackNotificationView(notification: NotificationUIModel) {
        TrackingManager.dispatchAction(
                "clickAction",
                "centro notifiche",
                mapOf("buttonName" to "centro_notifiche_guarda_notifica",
                        "tipologia_notifica" to notification.category.name,
                        "nome_notifica" to notification.title)
        )
    }

    /**
     * The first list is the first softLimit notifications across all categories, in server order,
     * shown under the first category. With automaticLoaderDismiss false, the loader stays visible
     * after a non-empty success.
     */
    override fun loadData(automaticLoaderDismiss: Boolean) {
        view?.setLoadingVisible(true)
        disposables.add(interactor.getNotifications()
                .map { data ->
                    Pair(data, data.notifications.subList(0, data.notifications.size.coerceAtMost(softLimit)))
                }
                .observeOn(AndroidSchedulers.mainThread()) // Main loop for ui thread
                .subscribe({ pair ->
                    Timber.tag(TAG).e("Data loaded")
                    data = pair.first
                    val filteredData = pair.second
                    if (automaticLoaderDismiss) {
                        view?.setLoadingVisible(false)
                    }
                    // Narrows the mutable field to a non-null local before it is used.
                    val originalData: AppNotificationsDataUiModel = data ?: return@subscribe
                    // Both notifications and categories must be non-empty. Otherwise the empty
                    // state is tracked, the loader is hidden whatever automaticLoaderDismiss says,
                    // and the empty-data error is shown.
                    if (originalData.notifications.isNotEmpty() && originalData.categories.isNotEmpty()) {
                        selectedCategory = originalData.categories.first()
                        // Example: 10 notifications with softLimit 8 sets showMore to true.
                        showMore = originalData.notifications.size > softLimit
                        view?.onDataLoaded(originalData.categories.first(), originalData.categories, filteredData, showMore)
                    } else {
                        trackNoNotifications()
                        view?.setLoadingVisible(false)
                        view?.showError(get<StringsManager>().let {
                            ErrorUiModel(
                                    title = it.stringMap?.get("NC_Empty_Data_Title").orEmpty(),
                                    message = it.stringMap?.get("NC_Empty_Data_Message").orEmpty()
                            )
                        })
                    }
                }, { error ->
                    view?.setLoadingVisible(false)
                    trackNetworkError(error)
                    Timber.tag(TAG).v(error)
                    // The generic error with a reload label is shown only when
                    // handleExpiredSession returns false.
                    if (!handleExpiredSession(error)) {
                        view?.showError(get<StringsManager>().let {
                            ErrorUiModel(
                                    message = it.stringMap?.get("Bundle_Error_Message").orEmpty(),
                                    buttonLabel = it.stringMap?.get("Bundle_Error_Reload").orEmpty()
                            )
                        })
                    }
                }))
    }

    private fun trackNotificationDelete(notification: NotificationUIModel) {
        TrackingManager.dispatchAction(
                "clickAction",
                "centro notifiche",
                mapOf("buttonName" to "centro_notifiche_elimina_notifica",
                        "tipologia_notifica" to notification.category.name,
                        "nome_notifica" to notification.title)
        )
    }

    /**
     * Uses == with the current selection rather than a name comparison, and tracks the tab click
     * before filtering with the soft limit.
     */
    override fun reloadCategory(category: AppNotificationCategoryUiModel) {
        if (category == selectedCategory) {
            return
        }
        trackCategoryClick(category)
        filterDataForCategory(category)
    }

    /**
     * Groups notifications by msisdn in first-seen order and puts a header row before each group,
     * using the read flag of that group's first notification. For example, [A1, B1, A2] becomes
     * [header A, A1, A2, header B, B1].
     */
    private fun groupCaringAlerts(notifications: List<NotificationUIModel>) =
            notifications.groupBy { it.msisdn }.flatMap { entry ->
                mutableListOf<AppNotificationUiModel>().apply {
                    // Add line as a title line
                    add(LineInfoUIModel(entry.key, entry.value.first().read))
                    // Add all notifications for that line
                    addAll(entry.value)
                }
            }

    /**
     * Removes the notification from the local data and emits the updated state to keep view model and view in sync.
     */
    private fun deleteNotification(notification: NotificationUIModel, emitter: SingleEmitter<NotificationDeletedResult>) {
        // Throwing inside Single.create routes this exception to the subscriber's error handler,
        // which treats the INTERNAL_ERROR code as a cue to reload.
        val originalData = data ?: throw NetworkException(response = ErrorResponse(errorCode = "INTERNAL_ERROR"))

        // Find category index to be used to update the unread value of it
        val categoryIndex = originalData.categories.indexOfFirst { it.name == notification.category.name }
        // Convert notifications to a mutable list
        val allNotifications = originalData.notifications.toMutableList()
        // Remove the current notification
        allNotifications.remove(notification)
        // Convert notifications back to an immutable list
        val updatedNotifications = allNotifications.toList()
        // Create data with the updated notifications list
        val newData = if (categoryIndex >= 0) {
            val currentSelectedCategory = selectedCategory
            // The selection is cleared when nothing remains, or when the selected category has no
            // notifications left. The category list then becomes empty or loses the selected
            // category by name.
            if (updatedNotifications.isEmpty() || currentSelectedCategory is NotificationCategoryUiModel && !updatedNotifications.any { it.category.name == currentSelectedCategory.name }) {
                selectedCategory = null
                val allCategories = if (updatedNotifications.isEmpty()) {
                    emptyList()
                } else {
                    originalData.categories.filter { it.name != currentSelectedCategory?.name }
                }
                originalData.copy(categories = allCategories, notifications = updatedNotifications)
            } else {

                // Update the notifications by category list
                val allCategories = originalData.categories.toMutableList()
                // Find category to update
                val category = originalData.categories[categoryIndex]
                // Recomputes hasUnread for the deleted notification's category, or removes the
                // category when it has no notifications left. Categories of any other type are
                // kept unchanged.
                val categoryToUpdate = when (category) {
                    is NotificationCategoryUiModel -> {
                        // Filter only notifications that match this category
                        val filteredNotifications = updatedNotifications.filter { it.category.name == category.name }
                        // Replace category or remove it
                        if (filteredNotifications.isNotEmpty()) {
                            allCategories[categoryIndex] = category.copy(hasUnread = filteredNotifications.any { it.read.not() })
                        } else {
                            allCategories.remove(category)
                        }
                        allCategories.toList()
                    }
                    else -> originalData.categories
                }
                originalData.copy(categories = categoryToUpdate, notifications = updatedNotifications)
            }
        } else {
            originalData.copy(notifications = updatedNotifications)
        }

        // While a category is still selected, its visible list is rebuilt the same way
        // filterDataForCategory builds it.
        if (selectedCategory != null) {

            val filteredNotifications = when (selectedCategory) {
                is GenericNotificationCategoryUiModel -> {
                    newData.notifications
                }
                else -> newData.notifications.filter { it.category.name == selectedCategory?.name }
            }

            // The list is cut again only if it was cut before, so a category opened in full stays
            // in full after a delete.
            val shortFilteredNotifications =
                    if (showMore) {
                        filteredNotifications.subList(0, filteredNotifications.size.coerceAtMost(softLimit))
                    } else {
                        filteredNotifications
                    }

            val filteredData =
                    when {
                        selectedCategory?.name.equals(StringsManager.getInstance().stringMap?.get("Caring_Alert_Notification_Category"), true) -> {
                            groupCaringAlerts(shortFilteredNotifications)
                        }
                        else -> shortFilteredNotifications
                    }

            // Refreshes hasUnread on the selected category from its remaining notifications,
            // counting all of them rather than only the shown ones.
            val allNotificationsForCategory =
                    if (selectedCategory is NotificationCategoryUiModel) {
                        val category = selectedCategory as NotificationCategoryUiModel
                        category.copy(
                                hasUnread = filteredNotifications.any { it.read.not() }
                        )
                    } else {
                        selectedCategory
                    }

            // hasShowMore is true only when cutting dropped items. For example, 9 left with
            // softLimit 8 shows 8 and gives true.
            emitter.onSuccess(
                    NotificationDeletedResult(newData, allNotificationsForCategory, filteredData, filteredNotifications.size > shortFilteredNotifications.size)
            )
        } else {
            // With the selection cleared, the result falls back to the first remaining category
            // and the first softLimit notifications overall, like the first load.
            val shortList = newData.notifications.subList(0, newData.notifications.size.coerceAtMost(softLimit))
            emitter.onSuccess(
                    NotificationDeletedResult(newData, newData.categories.firstOrNull(), shortList, newData.notifications.size > shortList.size)
            )
        }
    }

    /**
     * Carries the rebuilt cache, selection, shown list and show-more flag from deleteNotification
     * to the subscriber, which writes them into the presenter's fields.
     */
    private data class NotificationDeletedResult(
            val originalData: AppNotificationsDataUiModel,
            val selectedCategoryUiModel: AppNotificationCategoryUiModel?,
            val filteredNotifications: List<AppNotificationUiModel>,
            val hasShowMore: Boolean
    )
}
