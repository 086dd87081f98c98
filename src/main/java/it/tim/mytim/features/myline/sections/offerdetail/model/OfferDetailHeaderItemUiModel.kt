/*
 * Holds the header data of an offer detail item as a Parcelable list entry. writeToParcel and
 * createFromParcel must agree field by field. The layout is the nine strings in constructor order,
 * then an int for the boolean, then the renewal cost stored as a presence flag with an optional
 * float.
 */
package it.tim.mytim.features.myline.sections.offerdetail.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
open class OfferDetailHeaderItemUiModel @JvmOverloads constructor(
    var promotionName: String? = null,
    var promotionStatusLabel: String? = null,
    var promotionActivationDate: String? = null,
    var promotionExpiryDate: String? = null,
    var promotionExpirationLimitDate: String? = null,
    var gfFixedNumber: String? = null,
    var infoPaymentTitle: String? = null,
    var infoPaymentDescription: String? = null,
    var status: String? = null,
    var isShowinfoPaymentIcon: Boolean = false,
    var renewalCost: Float? = null
) : MyLineBaseItemUiModel(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promotionName)
        dest.writeString(promotionStatusLabel)
        dest.writeString(promotionActivationDate)
        dest.writeString(promotionExpiryDate)
        dest.writeString(promotionExpirationLimitDate)
        dest.writeString(gfFixedNumber)
        dest.writeString(infoPaymentTitle)
        dest.writeString(infoPaymentDescription)
        dest.writeString(status)
        // The boolean is stored as an int: true becomes 1 and false becomes 0. The reader treats
        // any nonzero value as true.
        dest.writeInt(if (isShowinfoPaymentIcon) 1 else 0)
        // A null cost is written as a single 0. Otherwise a 1 is followed by the float, so 4.5f is
        // written as 1 then 4.5. The reader checks the flag first to decide whether a float
        // follows.
        if (renewalCost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(renewalCost!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<OfferDetailHeaderItemUiModel> {
        /**
         * Reads the values in the exact order they were written.
         */
        override fun createFromParcel(parcel: Parcel): OfferDetailHeaderItemUiModel =
            OfferDetailHeaderItemUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readFloat()
            )

        override fun newArray(size: Int): Array<OfferDetailHeaderItemUiModel?> = arrayOfNulls(size)
    }
}
