package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

/**
 * A stateless singleton. It writes a single placeholder int, and its Creator reads that int and
 * returns the same instance.
 */
object NoneDialogUiModel : StartupDialogUiModel, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1) // as we need to write at least 1 byte for the CREATOR
    }

    override fun describeContents() = 0

    @JvmField
    val CREATOR: Parcelable.Creator<NoneDialogUiModel> = Creator()

    class Creator : Parcelable.Creator<NoneDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): NoneDialogUiModel {
            parcel.readInt() // we need to read the bytes that we have written
            return NoneDialogUiModel
        }

        override fun newArray(size: Int): Array<NoneDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
