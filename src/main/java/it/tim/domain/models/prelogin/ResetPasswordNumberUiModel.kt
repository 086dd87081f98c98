/*
 * Wraps one Boolean flag, defaulting to false, as a Parcelable UI model that is written as a
 * single int and read back by CREATOR.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class ResetPasswordNumberUiModel(
        val ignore: Boolean = false
): BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false; createFromParcel treats any non-zero int as true.
        dest.writeInt(if (ignore) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ResetPasswordNumberUiModel> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordNumberUiModel {
            return ResetPasswordNumberUiModel(
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ResetPasswordNumberUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
