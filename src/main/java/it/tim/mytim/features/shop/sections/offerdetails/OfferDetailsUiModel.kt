/*
 * Carries a shop offer's details between Android components through a hand-written Parcelable.
 * writeToParcel writes eight nullable strings and then the cta, and CREATOR reads them back in
 * that same order into the constructor.
 */
package it.tim.mytim.features.shop.sections.offerdetails

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.shop.ShopCardUiModel

@Keep
data class OfferDetailsUiModel(
    var redirectUrl: String? = null,
    var offerId: String? = null,
    var macroAreaJson: String? = null,
    var technicalDetailsJson: String? = null,
    var offerName: String? = null,
    var idMeta: String? = null,
    var offerSectionType: String? = "",
    var oloCode: String? = null,
    val cta: ShopCardUiModel.ShopCta = ShopCardUiModel.UnknownShopCta
) : BaseUiModel, Parcelable {

    /**
     * The write order is the format. Changing it without making the same change in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(redirectUrl)
        writeString(offerId)
        writeString(macroAreaJson)
        writeString(technicalDetailsJson)
        writeString(offerName)
        writeString(idMeta)
        writeString(offerSectionType)
        writeString(oloCode)
        writeParcelable(cta, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferDetailsUiModel> {

            // Reads fill the constructor parameters by position. If the cta read from the parcel
            // is null, the !! throws.
            override fun createFromParcel(parcel: Parcel) = OfferDetailsUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<ShopCardUiModel.ShopCta>(OfferDetailsUiModel::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<OfferDetailsUiModel?>(size)
        }
    }
}
