/*
 * Holds a macro-area label with its list of offers, and writes them to and rebuilds them from an
 * Android Parcel. writeToParcel and Creator.createFromParcel must handle values in the same order:
 * the label, then a null marker, then the count and each offer through SingleOfferUiModel's own
 * parcel code. The CREATOR companion field is what rebuilds instances from a Parcel.
 */
package it.tim.mytim.features.shop.customview.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class CarouselOfferUiModel(var macroAreaLabel : String? = "", var offers: List<SingleOfferUiModel>? = null) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macroAreaLabel)
        // Copying the property into a local val lets the null check smart-cast it, which a var
        // property cannot do.
        val offers = this.offers
        // A leading 0 marks a null list, 1 is followed by the size and the items
        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offers.size)
            for (offer in offers) {
                offer.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarouselOfferUiModel> {
        override fun createFromParcel(parcel: Parcel): CarouselOfferUiModel {
            val macroAreaLabel = parcel.readString()
            val offers: ArrayList<SingleOfferUiModel>?
            if (parcel.readInt() == 0) {
                offers = null
            } else {
                val size = parcel.readInt()
                // For a list of two offers the stream holds 1, then 2, then two offer records, so
                // size is 2 here and the loop reads exactly two.
                offers = ArrayList(size)
                for (i in 0 until size) {
                    offers.add(SingleOfferUiModel.CREATOR.createFromParcel(parcel))
                }
            }
            return CarouselOfferUiModel(macroAreaLabel, offers)
        }

        override fun newArray(size: Int): Array<CarouselOfferUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselOfferUiModel> = Creator()
    }
}
