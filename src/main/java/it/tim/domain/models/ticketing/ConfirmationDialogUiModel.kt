/*
 * Describes a dialog's icon resource, title and text, plus a flag, and parcels them in a fixed
 * order that the Parcel constructor reads back in the same sequence.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.BaseUiModel

data class ConfirmationDialogUiModel(
    val icon: Int = R.drawable.ic_refresh,
    val title: String,
    val text: String,
    val isForTicketingUI: Boolean = false
) : BaseUiModel {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeInt(if (isForTicketingUI) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConfirmationDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmationDialogUiModel {
            return ConfirmationDialogUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmationDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
