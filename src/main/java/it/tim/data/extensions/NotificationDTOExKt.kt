package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.notifications.EmptyNotificationDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationDataDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationsListDTO
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.AppNotificationsDataUiModel
import it.tim.domain.models.notifications.GenericNotificationCategoryUiModel
import it.tim.domain.models.notifications.NoPreviewNotificationUiModel
import it.tim.domain.models.notifications.NotificationCategoryUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

private const val TAG = "NotificationDTOEx"

/**
 * Reads a notification's dateTime ("2026-12-14T09:30:00"); null when it has another form.
 */
internal fun String.toAppDate(): java.util.Date? = try {
    // No time zone is set, so the text is read in the device's default zone; a fresh formatter is
    // built on each call.
    java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ITALY).parse(this)
} catch (e: java.text.ParseException) {
    // A parse failure is only logged at verbose level, and the caller gets null.
    Timber.tag(TAG).v(e)
    null
}

internal fun NotificationDTO.hasInvalidPriority(): Boolean {
    // Elvis binds tighter than <, so a missing or non-numeric priority becomes -1 and counts as
    // invalid; "0" or higher is valid.
    return priority?.toIntOrNull() ?: -1 < 0
}

fun String.removeEmojis(): String {
    // Strips "other symbol" and unassigned code points (emoji and similar)
    val pattern = Regex("[\\p{So}\\p{Cn}]")

    return pattern.replace(this, "")
}

internal fun NotificationDataDTO.toAppNotificationUiModel(): AppNotificationUiModel {
    // The when has no else branch, so these two cases cover every NotificationDataDTO.
    return when (this) {
        is EmptyNotificationDTO -> NoPreviewNotificationUiModel
        is NotificationDTO -> {
            if (hasInvalidPriority())
                NoPreviewNotificationUiModel
            else
                toDomainModel()
        }
    }
}


internal fun NotificationsListDTO.toNotificationsDataUiModel(
    stringsManager: StringsManager
): AppNotificationsDataUiModel {
    // The generic category is always first and always present, even when notifications is null;
    // its name is empty if the string map or key is missing.
    val categoriesList = mutableListOf<AppNotificationCategoryUiModel>(
        GenericNotificationCategoryUiModel(
            stringsManager.stringMap?.get("NC_Generic_Category_Name").orEmpty()
        )
    )
    // The callback runs synchronously inside map, so categoriesList is updated notification by
    // notification.
    val notificationList = notifications?.map { notification ->
        notification.toDomainModel { category ->
            val matchCategory = categoriesList
                .firstOrNull { it.name == category.name } as? NotificationCategoryUiModel
            if (matchCategory != null) {
                // An unread entry replaces a read one, never the reverse. For example, "Promo"
                // read then "Promo" unread leaves one "Promo" with hasUnread true.
                if (!matchCategory.hasUnread && category.hasUnread) {
                    categoriesList.remove(matchCategory)
                    categoriesList.add(category)
                }
            } else {
                categoriesList.add(category)
            }
        }
    } ?: listOf()

    // sortedBy is stable, so categories without an order (Int.MAX_VALUE) stay last in first-seen
    // order.
    return AppNotificationsDataUiModel(
        categories = categoriesList.sortedBy { it.order }.toList(),
        notifications = notificationList
    )
}

internal fun NotificationDTO.toDomainModel(
    categoryCallback: (NotificationCategoryUiModel) -> Unit = {}
): NotificationUIModel {

    // A blank or missing timestamp becomes null and ends up as sentTimestamp 0.
    val cleanSentTimestamp = sentTimestamp?.trim()?.ifBlank { null }

    val notificationCategory = NotificationCategoryUiModel(
        order = categoryOrder?.toIntOrNull() ?: Int.MAX_VALUE,
        name = category.orEmpty(),
        hasUnread = !(read ?: false)
    )
    // If stripping fails, the raw title is kept instead.
    val cleanTitle = try {
        (title ?: "").removeEmojis()
    } catch (e: Exception) {
        Timber.tag(TAG).v(e)
        title
    }.orEmpty()
    val cleanDescription = try {
        (text ?: "").removeEmojis()
    } catch (e: Exception) {
        Timber.tag(TAG).v(e)
        text
    }.orEmpty()
    // The callback gets the category before the model is built; by default it does nothing.
    categoryCallback.invoke(notificationCategory)
    // title and text stay raw; only the accessible fields have the symbols removed.
    return NotificationUIModel(
        id = id.orEmpty(),
        title = title.orEmpty(),
        text = text.orEmpty(),
        sentTimestamp = cleanSentTimestamp?.toAppDate()?.time ?: 0,
        read = read ?: false,
        category = notificationCategory,
        deeplink = deeplink.orEmpty(),
        actionLabel = actionLabel.orEmpty(),
        msisdn = msisdn.orEmpty(),
        accessibleTitle = cleanTitle,
        accessibleText = cleanDescription
    )
}
