/*
 * Holds a link label and its TreatmentType as shop data, parcelled as the label followed by the
 * treatment's enum name.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopCrossSellingLinkUiModel(
    val label: String = "",
    val treatmentType: TreatmentType = TreatmentType.CROSSSELLING
) : ShopDataUiModel, Parcelable {

    /**
     * The treatment is restored by name with valueOf, which throws if the name is not a current
     * TreatmentType constant. A null label or name fails the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        TreatmentType.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(treatmentType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCrossSellingLinkUiModel> {
        override fun createFromParcel(parcel: Parcel): ShopCrossSellingLinkUiModel {
            return ShopCrossSellingLinkUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopCrossSellingLinkUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
