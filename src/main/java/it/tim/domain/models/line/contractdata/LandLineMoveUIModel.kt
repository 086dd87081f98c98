/*
 * Carries a single title string, parcelled as one string field that is read straight back into the
 * constructor.
 */
package it.tim.domain.models.line.contractdata

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class LandLineMoveUIModel(
        val title: String=""
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int  = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandLineMoveUIModel> {
            // The non-null assertion holds because title is a non-null String, so writeToParcel
            // never writes a null here.
            override fun createFromParcel(parcel: Parcel): LandLineMoveUIModel {
                return LandLineMoveUIModel(
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LandLineMoveUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
