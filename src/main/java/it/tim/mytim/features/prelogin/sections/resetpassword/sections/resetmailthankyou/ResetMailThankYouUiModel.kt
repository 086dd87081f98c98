/*
 * Carries optional username and resetType strings across an Android Parcel. writeToParcel writes
 * username first and resetType second. The private Parcel constructor, reached through CREATOR,
 * reads two strings in that same order, so changing the order on only one side would swap the two
 * values.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetmailthankyou

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class ResetMailThankYouUiModel(val username: String? = null, val resetType: String? = null) :
    BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetMailThankYouUiModel> =
            object : Parcelable.Creator<ResetMailThankYouUiModel> {
                override fun createFromParcel(parcel: Parcel): ResetMailThankYouUiModel {
                    return ResetMailThankYouUiModel(parcel)
                }

                override fun newArray(length: Int): Array<ResetMailThankYouUiModel?> {
                    return arrayOfNulls(length)
                }
            }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Either value may be null; each is written as a nullable string and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(resetType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
