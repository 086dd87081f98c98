/*
 * Tablet variant of the offer-detail header that adds a promotion price and can be written to and
 * rebuilt from an Android Parcel. Writing puts the inherited fields first and the price last. The
 * creator reads the inherited fields into a temporary header, reads the price, and then copies
 * those fields onto the new instance.
 */
package it.tim.mytim.features.myline.sections.offerdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OfferDetailHeaderItemTabletUiModel(
    var promotionPrice: String? = null
) : OfferDetailHeaderItemUiModel() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The inherited header fields are written first, then promotionPrice. createFromParcel reads
     * them back in the same order, so any field added here must be written and read in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(promotionPrice)
    }

    class TabletUiModelParcelCreator : Parcelable.Creator<OfferDetailHeaderItemTabletUiModel> {
        override fun createFromParcel(source: Parcel): OfferDetailHeaderItemTabletUiModel {
            // Reading the inherited fields first leaves the parcel positioned at promotionPrice
            // for the readString below; this temporary header is dropped once its values are
            // copied.
            val header = OfferDetailHeaderItemUiModel.createFromParcel(source)
            return OfferDetailHeaderItemTabletUiModel(source.readString()).apply {
                // Every inherited field has to be copied here, because any field left out keeps
                // its default after unparcelling.
                promotionName = header.promotionName
                promotionStatusLabel = header.promotionStatusLabel
                promotionActivationDate = header.promotionActivationDate
                promotionExpiryDate = header.promotionExpiryDate
                promotionExpirationLimitDate = header.promotionExpirationLimitDate
                gfFixedNumber = header.gfFixedNumber
                infoPaymentTitle = header.infoPaymentTitle
                infoPaymentDescription = header.infoPaymentDescription
                status = header.status
                isShowinfoPaymentIcon = header.isShowinfoPaymentIcon
                renewalCost = header.renewalCost
            }
        }

        override fun newArray(size: Int): Array<OfferDetailHeaderItemTabletUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferDetailHeaderItemTabletUiModel> = TabletUiModelParcelCreator()
    }
}
