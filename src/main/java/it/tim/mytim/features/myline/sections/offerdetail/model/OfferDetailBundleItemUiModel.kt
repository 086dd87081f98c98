/*
 * Holds the data for one offer-bundle row: labels, a progress integer, an optional 5G Plus type
 * and the row's ItemType. It is written to a Parcel field by field and rebuilt by the nested
 * Creator. The static CREATOR field lets Android find that Creator.
 */
package it.tim.mytim.features.myline.sections.offerdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.dashboard.Clienti5GPlusType
import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
data class OfferDetailBundleItemUiModel @JvmOverloads constructor(
    var title: String? = null,
    var subtypeLabel: String? = null,
    var subtype: String? = null,
    var progressValue: Int = 0,
    var description: String? = null,
    var type: String? = null,
    var clienti5GPlus: Clienti5GPlusType? = null,
    var itemType: ItemType = ItemType.MIDDLE
) : MyLineBaseItemUiModel() {

    /**
     * Only the constant names are parcelled, never the ordinals. Renaming a constant breaks
     * parcels written with the old name, while reordering the constants has no effect.
     */
    enum class ItemType {
        TITLE,
        TOP,
        MIDDLE,
        BOTTOM
    }

    /**
     * Write order must match createFromParcel. The itemType is non-null, so its name is written
     * without a presence flag; a missing 5G Plus type is written as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtypeLabel)
        dest.writeString(subtype)
        // The value is written as a raw int with no range check, so any int, including a negative
        // one, round-trips unchanged.
        dest.writeInt(progressValue)
        dest.writeString(description)
        dest.writeString(type)
        dest.writeString(clienti5GPlus?.name)
        dest.writeString(itemType.name)
    }

    class Creator : Parcelable.Creator<OfferDetailBundleItemUiModel> {
        /**
         * The reads follow the eight-slot write order one to one. Adding or moving a field on only
         * one side shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel) = OfferDetailBundleItemUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()?.let { Clienti5GPlusType.valueOf(it) },
            ItemType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<OfferDetailBundleItemUiModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferDetailBundleItemUiModel> = Creator()
    }
}
