/*
 * Describes a shop tab shown in an empty state. The first three properties override those of
 * ShopTabDataUiModel and are passed to its constructor; the rest give the id, icon and texts. All
 * seven values are written and read back in the same order, with booleans stored as 1 or 0 and the
 * enum stored by its name.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.R

data class EmptyShopTabUiModel(
    override val title: String = "",
    override val default: Boolean = false,
    override val type: ServiceType = ServiceType.GENERIC,
    val id: String = "",
    val emptyIcon: Int = R.drawable.ic_bundle_error,
    val emptyTitle: String = "",
    val emptyMessage: String = ""
) : ShopTabDataUiModel(title, default, type) {

    companion object CREATOR : Parcelable.Creator<EmptyShopTabUiModel> {
        override fun createFromParcel(parcel: Parcel): EmptyShopTabUiModel {
            return EmptyShopTabUiModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                ServiceType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EmptyShopTabUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (default) 1 else 0)
        parcel.writeString(type.name)
        parcel.writeString(id)
        parcel.writeInt(emptyIcon)
        parcel.writeString(emptyTitle)
        parcel.writeString(emptyMessage)
    }

    override fun describeContents(): Int {
        return 0
    }
}
