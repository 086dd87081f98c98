/*
 * Bundles notification categories and notifications into one parcelable model. Each list is
 * written and read as a count-prefixed section, categories first.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class AppNotificationsDataUiModel(
    val categories: List<AppNotificationCategoryUiModel> = listOf(),
    val notifications: List<NotificationUIModel> = listOf()
) : BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(categories.size)
        // writeParcelable records each element's class name, which lets the reader rebuild the
        // right category subclass through the class loader.
        categories.forEach { parcel.writeParcelable(it, flags) }

        parcel.writeInt(notifications.size)
        // Notifications are written inline without a class name, so the reader must call
        // NotificationUIModel's creator directly.
        notifications.forEach { it.writeToParcel(parcel, flags) }
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppNotificationsDataUiModel> {
        override fun createFromParcel(parcel: Parcel): AppNotificationsDataUiModel {

            val categories: MutableList<AppNotificationCategoryUiModel> = mutableListOf()
            repeat(parcel.readInt()) {
                // The !! throws if a null category is read back.
                categories.add(parcel.readParcelable(AppNotificationsDataUiModel::class.java.classLoader)!!)
            }

            val notifications: MutableList<NotificationUIModel> = mutableListOf()
            repeat(parcel.readInt()) {
                notifications.add(NotificationUIModel.createFromParcel(parcel))
            }

            return AppNotificationsDataUiModel(
                categories,
                notifications
            )
        }

        override fun newArray(size: Int): Array<AppNotificationsDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
