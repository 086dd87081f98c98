/*
 * A field-free model that still supports Parcelable. writeToParcel emits one int and nothing else,
 * and CREATOR passes the parcel to the private constructor, which consumes exactly that one int,
 * so whatever comes after the model in the parcel is read from the right place.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
class SignUpAccountUiModel() : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpAccountUiModel> =
            object : Parcelable.Creator<SignUpAccountUiModel> {
                override fun createFromParcel(parcel: Parcel): SignUpAccountUiModel {
                    return SignUpAccountUiModel(parcel)
                }

                override fun newArray(length: Int): Array<SignUpAccountUiModel?> {
                    return arrayOfNulls(length)
                }
            }
    }

    private constructor(parcel: Parcel) : this() {
        // Marker value written for a model without fields
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The written number is never inspected; the reader only needs one int to be present.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
