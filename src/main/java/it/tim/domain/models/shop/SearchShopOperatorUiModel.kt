/*
 * Holds a shop operator's codes, its name and an order value, and writes and reads itself through
 * a Parcel by hand. writeToParcel and CREATOR must use the same field order.
 */
package it.tim.domain.models.shop

import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

/**
 * Represents a shop operator
 *
 * @property operator operator
 */
data class SearchShopOperatorUiModel(
    val espCode: String = "",
    val fullOperatorCode: String = "",
    val operator: String = "",
    val order: Int = Int.MAX_VALUE
) : BaseUiModel {

    /**
     * The write order here is three strings and then one int. It must match the reads in
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        with(parcel) {
            writeString(espCode)
            writeString(fullOperatorCode)
            writeString(operator)
            writeInt(order)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchShopOperatorUiModel> =
            object : Parcelable.Creator<SearchShopOperatorUiModel> {
                override fun createFromParcel(parcel: android.os.Parcel): SearchShopOperatorUiModel {
                    // Each readString() is forced non-null, so a parcel holding a null string in
                    // these slots throws NullPointerException.
                    return SearchShopOperatorUiModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SearchShopOperatorUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
