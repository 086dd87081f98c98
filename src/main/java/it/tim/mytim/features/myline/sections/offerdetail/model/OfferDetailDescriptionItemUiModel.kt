/*
 * Holds one nullable text value for a description row in the offer detail list. It is made
 * Parcelable by writing that single string and rebuilding the object from it.
 */
package it.tim.mytim.features.myline.sections.offerdetail.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
data class OfferDetailDescriptionItemUiModel(
    var text: String? = null
) : MyLineBaseItemUiModel(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<OfferDetailDescriptionItemUiModel> {
        /**
         * Reads back the only value writeToParcel wrote, so a null text returns as null.
         */
        override fun createFromParcel(parcel: Parcel): OfferDetailDescriptionItemUiModel =
            OfferDetailDescriptionItemUiModel(parcel.readString())

        override fun newArray(size: Int): Array<OfferDetailDescriptionItemUiModel?> = arrayOfNulls(size)
    }
}
