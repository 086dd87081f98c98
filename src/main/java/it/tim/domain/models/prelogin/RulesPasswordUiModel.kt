/*
 * Holds one password rule text and its position, both mutable, and parcels them as a string
 * followed by an int.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class RulesPasswordUiModel(
    var rule: String? = null,
    var position: Int = 0,
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order matters: createFromParcel reads the string first and then the int, so reordering one
     * side without the other misreads both fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rule)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<RulesPasswordUiModel> {
        override fun createFromParcel(parcel: Parcel): RulesPasswordUiModel {
            return RulesPasswordUiModel(
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RulesPasswordUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
