/*
 * Holds no fields, but can still cross an Android Parcel. writeToParcel writes a single int, and
 * CREATOR hands the parcel to the private constructor, which reads that int back, so each instance
 * adds the same amount to the parcel on both sides.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
class ResetPasswordNumberUiModel() : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPasswordNumberUiModel> =
            object : Parcelable.Creator<ResetPasswordNumberUiModel> {
                override fun createFromParcel(parcel: Parcel): ResetPasswordNumberUiModel {
                    return ResetPasswordNumberUiModel(parcel)
                }

                override fun newArray(length: Int): Array<ResetPasswordNumberUiModel?> {
                    return arrayOfNulls(length)
                }
            }
    }

    private constructor(parcel: Parcel) : this() {
        // Marker value written for a model without fields
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The value is discarded on read, so only the act of writing one int matters to the
        // reader.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
