/*
 * A category with only a name; its order is fixed at -1 and is never parceled.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable

data class GenericNotificationCategoryUiModel(override val name: String = "") :
    AppNotificationCategoryUiModel(-1, name) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is written. For example, name "Promo" round-trips as name "Promo", and the
        // constructor restores order -1.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenericNotificationCategoryUiModel> {
        override fun createFromParcel(parcel: Parcel): GenericNotificationCategoryUiModel {
            return GenericNotificationCategoryUiModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GenericNotificationCategoryUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
