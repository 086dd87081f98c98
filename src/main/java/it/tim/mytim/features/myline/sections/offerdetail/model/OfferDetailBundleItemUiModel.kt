package it.tim.mytim.features.myline.sections.offerdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
data class OfferDetailBundleItemUiModel @JvmOverloads constructor(
    var title: String? = null,
    var progressValue: Int = 0,
    var description: String? = null,
    var type: String? = null,
    var itemType: ItemType = ItemType.MIDDLE
) : MyLineBaseItemUiModel() {

    enum class ItemType {
        TITLE,
        TOP,
        MIDDLE,
        BOTTOM
    }

    /**
     * Write order must match createFromParcel. The itemType is non-null, so its name is written
     * without a presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(progressValue)
        out.writeString(description)
        out.writeString(type)
        out.writeString(itemType.name)
    }

    class Creator : Parcelable.Creator<OfferDetailBundleItemUiModel> {
        /**
         * valueOf throws if the stored name no longer matches an ItemType constant.
         */
        override fun createFromParcel(parcel: Parcel) = OfferDetailBundleItemUiModel(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            ItemType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<OfferDetailBundleItemUiModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferDetailBundleItemUiModel> = Creator()
    }
}
