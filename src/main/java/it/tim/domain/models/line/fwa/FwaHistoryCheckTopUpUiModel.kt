/*
 * Holds whether a top-up is allowed, the link to open, and an optional error code and text. It
 * copies them through an Android Parcel: writeToParcel writes the four values in a fixed order,
 * and the Parcel constructor, called by CREATOR, reads them back in that same order.
 */
package it.tim.domain.models.line.fwa

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class FwaHistoryCheckTopUpUiModel(
    var canRecharge: Boolean = false,
    var deepLink: String = "",
    var errorCode: String? = null,
    var errorDescription: String? = null
) : BaseUiModel {

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (canRecharge) 1 else 0)
        parcel.writeString(deepLink)
        parcel.writeString(errorCode)
        parcel.writeString(errorDescription)
    }

    companion object CREATOR : Parcelable.Creator<FwaHistoryCheckTopUpUiModel> {
        override fun createFromParcel(parcel: Parcel) =
            FwaHistoryCheckTopUpUiModel(parcel)

        override fun newArray(size: Int): Array<FwaHistoryCheckTopUpUiModel?> =
            arrayOfNulls(size)
    }
}
