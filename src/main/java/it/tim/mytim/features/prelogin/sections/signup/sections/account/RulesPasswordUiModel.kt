/*
 * Pairs an optional rule string with an integer position, both mutable, and lets the pair cross an
 * Android Parcel. writeToParcel writes rule and then position, and the private Parcel constructor
 * reached through CREATOR reads a string and then an int in that same order.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class RulesPasswordUiModel(var rule: String? = null, var position: Int = 0) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RulesPasswordUiModel> =
            object : Parcelable.Creator<RulesPasswordUiModel> {
                override fun createFromParcel(parcel: Parcel): RulesPasswordUiModel {
                    return RulesPasswordUiModel(parcel)
                }

                override fun newArray(length: Int): Array<RulesPasswordUiModel?> {
                    return arrayOfNulls(length)
                }
            }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rule)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }
}
