/*
 * Has no fields of its own but remains parcelable. writeToParcel puts one int into the parcel, and
 * the private constructor used by CREATOR reads one int, keeping the parcel's read position
 * aligned with what was written.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
class ResetThankYouUiModel() : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetThankYouUiModel> = object : Parcelable.Creator<ResetThankYouUiModel> {
            override fun createFromParcel(parcel: Parcel): ResetThankYouUiModel {
                return ResetThankYouUiModel(parcel)
            }

            override fun newArray(length: Int): Array<ResetThankYouUiModel?> {
                return arrayOfNulls(length)
            }
        }
    }

    private constructor(parcel: Parcel) : this() {
        // Marker value written for a model without fields
        parcel.readInt()
    }

    /**
     * The constant itself carries no meaning, since the reading constructor ignores the value it
     * gets.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
