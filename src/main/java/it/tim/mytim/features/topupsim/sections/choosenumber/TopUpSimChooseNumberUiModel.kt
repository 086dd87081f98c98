/*
 * Carries the current number, whether the flow came from auto top-up, and a section code, as a
 * data class that can be written to and restored from a Parcel. writeToParcel and CREATOR must
 * read and write the three fields in the same order and with the same types.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TopUpSimChooseNumberUiModel(
    var currentNumber: String? = null,
    var isFromAutoTopup: Boolean = false,
    var topupAutoFromSection: Int = 0
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentNumber)
        // The Boolean is written as an Int, 1 for true and 0 for false; the reader maps any
        // non-zero value back to true.
        parcel.writeInt(if (isFromAutoTopup) 1 else 0)
        parcel.writeInt(topupAutoFromSection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopUpSimChooseNumberUiModel> {
        override fun createFromParcel(parcel: Parcel): TopUpSimChooseNumberUiModel {
            // Arguments are read in constructor order: the string, then the flag, then the section
            // Int.
            return TopUpSimChooseNumberUiModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TopUpSimChooseNumberUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
