/*
 * Acts as the single shared error value for bundle information, with suspended fixed to false.
 * Parcelling it keeps identity: reading always returns the same object instance.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

object LineBundleError : LineBundleInformationUiModel(false) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A marker int is written so that createFromParcel has exactly one value to consume.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<LineBundleError> {
        override fun createFromParcel(parcel: Parcel): LineBundleError {
            parcel.run {
                // The marker value is discarded, but the read must stay so the parcel position
                // ends where the write left it.
                readInt()
                return LineBundleError
            }
        }

        override fun newArray(size: Int): Array<LineBundleError?> {
            return arrayOfNulls(size)
        }
    }
}
