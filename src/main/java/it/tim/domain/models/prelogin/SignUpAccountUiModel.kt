/*
 * Parcels a model with no fields: writeToParcel emits a single int, and createFromParcel consumes
 * it before returning a fresh instance.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

class SignUpAccountUiModel : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SignUpAccountUiModel> {
        override fun createFromParcel(parcel: Parcel): SignUpAccountUiModel {
            // The value is discarded, but it must still be read so the parcel position matches
            // what writeToParcel wrote.
            parcel.readInt()
            return SignUpAccountUiModel()
        }

        override fun newArray(size: Int): Array<SignUpAccountUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
