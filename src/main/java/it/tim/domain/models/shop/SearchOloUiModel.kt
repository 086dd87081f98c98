/*
 * Carries a single TreatmentType as a BaseUiModel and stores it in a Parcel by its enum constant
 * name, with CROSSSELLING as the default.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class SearchOloUiModel(
    val treatmentType: TreatmentType = TreatmentType.CROSSSELLING
) :
    BaseUiModel,
    Parcelable {

    /**
     * valueOf throws IllegalArgumentException if the stored name matches no current TreatmentType
     * constant, for example if a constant was renamed between writing and reading.
     */
    constructor(parcel: Parcel) : this(
        TreatmentType.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(treatmentType.name)
    }

    override fun describeContents(): Int {
        return 0
        }

    companion object CREATOR : Parcelable.Creator<SearchOloUiModel> {
        override fun createFromParcel(parcel: Parcel): SearchOloUiModel {
            return SearchOloUiModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchOloUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
