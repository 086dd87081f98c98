/*
 * Holds one partner row of the offer detail list as four nullable strings. It is made Parcelable
 * by writing those strings in declaration order and reading them back in that same order.
 */
package it.tim.mytim.features.myline.sections.offerdetail.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
data class OfferDetailsPartnersItemUiModel(
    var registrationStatus: String? = null,
    var imgStatus: String? = null,
    var title: String? = null,
    var magicLink: String? = null,
) : MyLineBaseItemUiModel(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(registrationStatus)
        dest.writeString(imgStatus)
        dest.writeString(title)
        dest.writeString(magicLink)
    }

    companion object CREATOR : Parcelable.Creator<OfferDetailsPartnersItemUiModel> {
        /**
         * Reads the four strings in the order writeToParcel wrote them. Changing the order on only
         * one side would put values into the wrong fields without any error.
         */
        override fun createFromParcel(parcel: Parcel): OfferDetailsPartnersItemUiModel =
            OfferDetailsPartnersItemUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<OfferDetailsPartnersItemUiModel?> =
            arrayOfNulls(size)
    }
}
