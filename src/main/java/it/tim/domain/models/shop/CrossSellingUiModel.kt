/*
 * Pairs a code with a treatment type and copies both to a Parcel as strings, code first and the
 * enum by its name.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class CrossSellingUiModel(
    val oloCode: String = "",
    val treatmentType: TreatmentType = TreatmentType.CROSSSELLING
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<CrossSellingUiModel> {
        override fun createFromParcel(parcel: Parcel): CrossSellingUiModel {
            return CrossSellingUiModel(
                parcel.readString()!!,
                TreatmentType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CrossSellingUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oloCode)
        parcel.writeString(treatmentType.name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
