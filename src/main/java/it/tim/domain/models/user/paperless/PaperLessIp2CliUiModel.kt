/*
 * Carries two nullable strings, a connectivity line and a line type, and can be sent through a
 * Parcel.
 */
package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
class PaperLessIp2CliUiModel(
    var connectivityLine: String? = null,
    var lineType: String? = null
) : BaseUiModel, Parcelable {
    companion object CREATOR : Parcelable.Creator<PaperLessIp2CliUiModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessIp2CliUiModel {
            return PaperLessIp2CliUiModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaperLessIp2CliUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read order in createFromParcel must match this write order, with connectivityLine
        // first and then lineType, or the two values come back swapped.
        parcel.writeString(connectivityLine)
        parcel.writeString(lineType)
    }
}
