/*
 * Holds a code, full code, description and ordering value as a BaseUiModel. It is written to and
 * read from a Parcel in that fixed order, as three strings followed by one int.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

/**
 * order defaults to Int.MAX_VALUE, so an instance built without it compares greater than or equal
 * to any explicitly given order.
 */
data class SearchShopUiModel(
    val code: String = "",
    val fullCode: String = "",
    val description: String = "",
    val order: Int = Int.MAX_VALUE
) :
    BaseUiModel,
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(fullCode)
        parcel.writeString(description)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchShopUiModel> {
        override fun createFromParcel(parcel: Parcel): SearchShopUiModel {
            return SearchShopUiModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchShopUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
