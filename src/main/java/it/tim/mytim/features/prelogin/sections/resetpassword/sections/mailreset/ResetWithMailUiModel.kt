/*
 * Carries one optional email string and makes it parcelable. writeToParcel writes the string, and
 * CREATOR calls the private Parcel constructor, which reads it back into the primary constructor,
 * so both sides handle exactly one string.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class ResetWithMailUiModel(val email: String? = null) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetWithMailUiModel> =
            object : Parcelable.Creator<ResetWithMailUiModel> {
                override fun createFromParcel(parcel: Parcel): ResetWithMailUiModel {
                    return ResetWithMailUiModel(parcel)
                }

                override fun newArray(length: Int): Array<ResetWithMailUiModel?> {
                    return arrayOfNulls(length)
                }
            }
    }

    /**
     * A null email survives the round trip, because a string written as null is read back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }
}
