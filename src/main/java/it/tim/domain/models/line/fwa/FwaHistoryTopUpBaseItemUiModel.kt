/*
 * Describes one row of a top-up history list, which is a heading when isTitleType is set and an
 * ordinary entry otherwise, and copies it through an Android Parcel. writeToParcel sends an int,
 * six strings and then the flag as an int. The Parcel constructor, reached through CREATOR, must
 * read them in exactly that order, or values land in the wrong fields.
 */
package it.tim.domain.models.line.fwa

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class FwaHistoryTopUpBaseItemUiModel(
    val topUpType: Int = 0,
    val title: String = "",
    val description: String = "",
    val idRecharge: String = "",
    val state: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val isTitleType: Boolean = false
) : BaseUiModel {

    /**
     * All six strings are non-null properties, so each read asserts non-null; this relies on the
     * parcel having been written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(topUpType)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(idRecharge)
        parcel.writeString(state)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeInt(if (isTitleType) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FwaHistoryTopUpBaseItemUiModel> {
        override fun createFromParcel(parcel: Parcel) = FwaHistoryTopUpBaseItemUiModel(parcel)
        override fun newArray(size: Int): Array<FwaHistoryTopUpBaseItemUiModel?> = arrayOfNulls(size)
    }
}
