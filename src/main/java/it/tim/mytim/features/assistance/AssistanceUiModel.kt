/*
 * A Parcelable UI model with one boolean, written as the int 1 or 0. The CREATOR companion
 * rebuilds it, so any nonzero int reads back as true.
 */
package it.tim.mytim.features.assistance

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class AssistanceUiModel(val ignore: Boolean = false) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssistanceUiModel> {
        override fun createFromParcel(parcel: Parcel): AssistanceUiModel {
            // This must read the same single int that writeToParcel wrote.
            return AssistanceUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AssistanceUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
