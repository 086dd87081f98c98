/*
 * Defines the two sides of the notification center screen. The presenter drives the view through
 * View: it shows the loaded categories and notifications, the result of marking all as read,
 * errors, or a URL to open. The view calls Presenter for user actions: loading data, choosing or
 * reloading a category, marking a notification as read, dismissing one and refreshing. hasShowMore
 * and emptyCategoryData describe paging and the empty state of the shown category.
 */
package it.tim.mytim.features.notifications

import it.tim.domain.models.common.ErrorUiModel
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.core.BaseContract

interface NotificationCenterContract {
  interface View : BaseContract.BaseView {
    /**
     * Unless given, hasShowMore is false and no empty-category message is passed.
     */
    fun onDataLoaded(
      selectedCategory: AppNotificationCategoryUiModel,
      categories: List<AppNotificationCategoryUiModel>,
      notifications: List<AppNotificationUiModel>,
      hasShowMore: Boolean = false,
      emptyCategoryData: ErrorUiModel? = null
    )

    fun showMarkAllResult(successful: Boolean)

    fun showError(error: ErrorUiModel)

    /**
     * resetToStart and fromDeeplink say whether the list goes back to its start and whether the
     * call came from a deep link; every argument is required here.
     */
    fun showNotifications(
      category: AppNotificationCategoryUiModel,
      notifications: List<AppNotificationUiModel>,
      hasShowMore: Boolean,
      emptyCategoryData: ErrorUiModel?,
      resetToStart: Boolean,
      fromDeeplink: Boolean
    )

    fun openUrl(url: String)
  }
  interface Presenter : BaseContract.BasePresenter {

    /**
     * By default the loader is dismissed automatically once loading ends.
     */
    fun loadData(automaticLoaderDismiss: Boolean = true)

    fun selectCategory(categoryName: String)

    fun openCategory(category: AppNotificationCategoryUiModel)

    fun markAsRead(notification: NotificationUIModel)

    fun dismissNotification(notification: NotificationUIModel)

    fun refresh()

    fun reloadCategory(category: AppNotificationCategoryUiModel)
  }
}
