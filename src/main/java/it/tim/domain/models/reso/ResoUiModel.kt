/*
 * Pairs a sub-section with a request id and copies both to a Parcel as two strings, writing the
 * enum by its name.
 */
package it.tim.domain.models.reso

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ResoUiModel(
    val section: ResoSubSections = ResoSubSections.UNKNOWN,
    val requestId: String = ""
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<ResoUiModel> {
        override fun createFromParcel(parcel: Parcel): ResoUiModel {
            return ResoUiModel(
                ResoSubSections.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ResoUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(section.name)
        parcel.writeString(requestId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
