/*
 * Holds a list of PIN rows plus an optional promo category and flattens both into an Android
 * Parcel by hand. The outer writeToParcel writes a count, then each row through the nested writer,
 * then the category. The outer creator reads the count and calls the nested creator that many
 * times before it reads the category. Both sides share one parcel cursor, so every field must be
 * read in exactly the order it was written.
 */
package it.tim.domain.models.mgm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class MemberPinListUiModel(
    val itemList: List<PinUiModel> = emptyList(), var promoMobileCategory: String? = null
) : BaseUiModel {
    /**
     * One row of the list. isTitle, showSubtitle and itemType are var, and whatever values they
     * hold at write time are what gets parceled.
     */
    data class PinUiModel(
        val campaignId: String,
        val code: String,
        val changeDate: String,
        val expirationDate: String,
        val description: String,
        val offer: String,
        val status: PinStatus,
        val campaignType: String,
        val subTitle: String = "",
        var isTitle: Boolean = false,
        val showExpiration:Boolean = false,
        val showShare:Boolean = false,
        val showOffer:Boolean = false,
        val showDescription:Boolean = false,
        var showSubtitle: Boolean = false,
        val resourceID: Int = -1,
        var itemType: MgmType = MgmType.ITEM
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(campaignId)
            parcel.writeString(code)
            parcel.writeString(changeDate)
            parcel.writeString(expirationDate)
            parcel.writeString(description)
            parcel.writeString(offer)
            // Enums are stored as their name, and the creator maps each name back with valueOf,
            // which throws if the name no longer matches a constant.
            parcel.writeString(status.name)
            parcel.writeString(campaignType)
            parcel.writeString(subTitle)
            // Booleans are stored as 1 or 0, and any non-zero int is read back as true.
            parcel.writeInt(if (isTitle) 1 else 0)
            parcel.writeInt(if (showExpiration) 1 else 0)
            parcel.writeInt(if (showShare) 1 else 0)
            parcel.writeInt(if (showOffer) 1 else 0)
            parcel.writeInt(if (showDescription) 1 else 0)
            parcel.writeInt(if (showSubtitle) 1 else 0)
            parcel.writeInt(resourceID)
            parcel.writeString(itemType.name)
        }

        override fun describeContents(): Int {
          return 0
        }

        companion object CREATOR : Parcelable.Creator<PinUiModel> {
            override fun createFromParcel(parcel: Parcel): PinUiModel {
                // Arguments are evaluated top to bottom, matching the write order. The !! reads do
                // not fail on data from writeToParcel, because every string field written there is
                // non-null.
                return PinUiModel(
                    campaignId = parcel.readString()!!,
                    code = parcel.readString()!!,
                    changeDate = parcel.readString()!!,
                    expirationDate = parcel.readString()!!,
                    description = parcel.readString()!!,
                    offer = parcel.readString()!!,
                    status = PinStatus.valueOf(parcel.readString()!!),
                    campaignType = parcel.readString()!!,
                    subTitle = parcel.readString()!!,
                    isTitle = parcel.readInt() != 0,
                    showExpiration = parcel.readInt() != 0,
                    showShare = parcel.readInt() != 0,
                    showOffer = parcel.readInt() != 0,
                    showDescription = parcel.readInt() != 0,
                    showSubtitle = parcel.readInt() != 0,
                    resourceID = parcel.readInt(),
                    itemType = MgmType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<PinUiModel?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the creator knows how many rows to read; an empty list writes
        // just 0.
        parcel.writeInt(itemList.size)
        itemList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // This is written after all rows, so it can only be read once every row has been consumed.
        // Null is allowed here.
        parcel.writeString(promoMobileCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberPinListUiModel> {
        override fun createFromParcel(parcel: Parcel): MemberPinListUiModel {
            val itemisSize = parcel.readInt()
            val itemList = mutableListOf<PinUiModel>()
            repeat(itemisSize){
                itemList.add( PinUiModel.createFromParcel(parcel))
            }
            val promoMobileCategory = parcel.readString()
            return MemberPinListUiModel(itemList, promoMobileCategory)
        }

        override fun newArray(size: Int): Array<MemberPinListUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
