/*
 * Carries a notification category's order, name and unread flag between Android components as a
 * Parcelable; the Parcel constructor reads fields in the order writeToParcel writes them, and
 * CREATOR builds instances through it.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable

data class NotificationCategoryUiModel constructor(
    override val order: Int,
    override val name: String,
    val hasUnread: Boolean) : AppNotificationCategoryUiModel(order, name), Parcelable {

    /**
     * The flag is stored as 1 or 0, so any nonzero int reads back as true; a null name throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(name)
        parcel.writeInt(if (hasUnread) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationCategoryUiModel> {
        override fun createFromParcel(parcel: Parcel): NotificationCategoryUiModel {
            return NotificationCategoryUiModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationCategoryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
