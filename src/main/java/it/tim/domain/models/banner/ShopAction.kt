/*
 * Carries a banner call to action with the BannerCTA fields plus id, name, webViewUrl and rawData,
 * and moves them across Parcels. writeToParcel and createFromParcel share one field order. The
 * optional Campaign is marked by a flag int placed ahead of its inline contents. equals and
 * hashCode use the same seven properties, so they stay consistent.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

class ShopAction(override val treatId: String,
                 override val trId: String,
                 override val campaign: Campaign?,
                 val id: String,
                 val name: String,
                 val webViewUrl: String,
                 val rawData: String) : BannerCTA(treatId, trId, campaign) {


    //region Parcelable
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopAction> = object: Parcelable.Creator<ShopAction> {

            // Mirrors writeToParcel: the flag decides whether Campaign.CREATOR reads an inline
            // Campaign. Any non-zero flag counts as present, and a 0 skips straight to id.
            override fun createFromParcel(parcel: Parcel): ShopAction = ShopAction(parcel.readString(), parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else ->  Campaign.CREATOR.createFromParcel(parcel)
                }, parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ShopAction?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(treatId)
        parcel.writeString(trId)
        // A null campaign writes only 0; otherwise 1 is followed by the Campaign's own fields.
        // These are written directly rather than via writeParcelable, so no class name precedes
        // them.
        when {
            campaign == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                campaign.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(webViewUrl)
        parcel.writeString(rawData)
    }
    //endregion

    //region Comparator
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ShopAction) return false
        if(this.treatId != other.treatId) return false
        if(this.trId != other.trId) return false
        if(this.campaign != other.campaign) return false
        if(this.id != other.id) return false
        if(this.name != other.name) return false
        if(this.webViewUrl != other.webViewUrl) return false
        if(this.rawData != other.rawData) return false
        return true
    }

    /**
     * Same 31-multiplier scheme over the fields equals checks, with a null campaign contributing
     * 0.
     */
    override fun hashCode(): Int {
        var result = treatId.hashCode()
        result = 31 * result + trId.hashCode()
        result = 31 * result + (campaign?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + webViewUrl.hashCode()
        result = 31 * result + rawData.hashCode()
        return result
    }

    override fun toString(): String =
        "ShopAction(" +
                "treatId=$treatId, " +
                "trId=$trId, " +
                "campaign=$campaign, " +
                "id=$id, " +
                "name=$name, " +
                "webViewUrl=$webViewUrl, " +
                "rawData=$rawData" +
            ")"
    //endregion
}
