/*
 * Carries the payment recap screen state and copies it to a Parcel by hand: a banner, an optional
 * total and an optional list of offers. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep. Each nullable field is preceded by an int flag, 1 for present and 0 for null, which
 * tells the reader whether a value follows.
 */
package it.tim.domain.models.recapPayment

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class RecapPaymentUiModel(
    val isBannerVisible: Boolean = false,
    val bannerMessage: String = "",
    val bannerCTA: String = "",
    val totalOfferAmount: Float? = 0.0f,
    val recapPaymentList: List<RecapPaymentOfferUiModel>? = null
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<RecapPaymentUiModel> {
        override fun createFromParcel(parcel: Parcel): RecapPaymentUiModel {
            return RecapPaymentUiModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<RecapPaymentOfferUiModel>(size)
                    for (i in 0 until size) {
                        // Offers are read through their CREATOR directly because writeToParcel
                        // writes them inline rather than with writeParcelable.
                        list.add(RecapPaymentOfferUiModel.CREATOR.createFromParcel(parcel))
                    }

                    list
                } else null
            )
        }

        override fun newArray(size: Int): Array<RecapPaymentUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.isBannerVisible) 1 else 0)
        parcel.writeString(this.bannerMessage)
        parcel.writeString(this.bannerCTA)
        if (this.totalOfferAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(this.totalOfferAmount)
        }

        if (this.recapPaymentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.recapPaymentList.size)
            this.recapPaymentList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
