/*
 * Carries the texts and type for a movements info dialog and writes them to a Parcel as four
 * strings followed by the dialog type int. They are read back in exactly that order.
 */
package it.tim.mytim.features.movements.sections.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class MovementsInfoDialogUiModel(
    var upperTitle: String? = null, var lowerTitle: String? = null,
    var totalKey: String? = null, var totalValue: String? = null,
    val dialogType: Int = 0
) : BaseUiModel, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upperTitle)
        parcel.writeString(lowerTitle)
        parcel.writeString(totalKey)
        parcel.writeString(totalValue)
        parcel.writeInt(dialogType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovementsInfoDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): MovementsInfoDialogUiModel {
            return parcel.run {
                // The arguments are read positionally: upperTitle, lowerTitle, totalKey,
                // totalValue, then dialogType last.
                MovementsInfoDialogUiModel(readString(), readString(), readString(), readString(), readInt())
            }
        }

        override fun newArray(size: Int): Array<MovementsInfoDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
