/*
 * Holds one notification's texts, category, msisdn, send time, read state, deeplink, action label
 * and positioning, and moves it across Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle all twelve fields in the same fixed order, so adding or reordering a
 * field needs the same change in both. CREATOR builds instances from a Parcel through that
 * constructor.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable

/**
 * @property read Boolean = false : is notification read or not
 *
 */
data class NotificationUIModel(
    val id: String = "",
    val category: AppNotificationCategoryUiModel = GenericNotificationCategoryUiModel(),
    val title: String = "",
    val accessibleTitle: String = "",
    val text: String = "",
    val accessibleText: String = "",
    val msisdn: String = "",
    val sentTimestamp: Long = 0,
    val read: Boolean = false,
    val deeplink: String = "",
    val actionLabel: String = "",
    var topPositioning: Int = 0) : AppNotificationUiModel, Parcelable {


    /**
     * Every string and the category are asserted non-null with !!, so a Parcel holding a null in
     * any of those places throws. The category is read with this class's class loader, so that
     * loader must be able to find its concrete type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(NotificationUIModel::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(category, flags)
        parcel.writeString(title)
        parcel.writeString(accessibleTitle)
        parcel.writeString(text)
        parcel.writeString(accessibleText)
        parcel.writeString(msisdn)
        parcel.writeLong(sentTimestamp)
        parcel.writeInt(if (read) 1 else 0)
        parcel.writeString(deeplink)
        parcel.writeString(actionLabel)
        parcel.writeInt(topPositioning)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationUIModel> {
        override fun createFromParcel(parcel: Parcel): NotificationUIModel {
            return NotificationUIModel(parcel)

        }

        override fun newArray(size: Int): Array<NotificationUIModel?> {
            return arrayOfNulls(size)
        }

    }

}
