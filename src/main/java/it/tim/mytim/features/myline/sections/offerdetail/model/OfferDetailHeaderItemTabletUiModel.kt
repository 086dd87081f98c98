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
     * Only promotionPrice is written. createFromParcel reads that single string back, so any field
     * added here must be written and read in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promotionPrice)
    }

    class TabletUiModelParcelCreator : Parcelable.Creator<OfferDetailHeaderItemTabletUiModel> {
        override fun createFromParcel(source: Parcel): OfferDetailHeaderItemTabletUiModel {
            return OfferDetailHeaderItemTabletUiModel(source.readString())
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
