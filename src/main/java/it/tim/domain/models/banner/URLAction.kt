/*
 * Carries a banner call to action with the BannerCTA fields plus url, and moves them across
 * Parcels. It uses the same layout as ShopAction and ThirdPartyAction: treatId, trId, a 0 or 1
 * campaign flag with an inline Campaign after a 1, then url. equals and hashCode cover the same
 * four properties.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

class URLAction(override val treatId: String,
                override val trId: String,
                override val campaign: Campaign?,
                val url: String) : BannerCTA(treatId, trId, campaign) {


    //region Parcelable
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<URLAction> = object: Parcelable.Creator<URLAction> {

            override fun createFromParcel(parcel: Parcel): URLAction = URLAction(parcel.readString(), parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else ->  Campaign.CREATOR.createFromParcel(parcel)
                }, parcel.readString())

            override fun newArray(size: Int): Array<URLAction?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(treatId)
        parcel.writeString(trId)
        // Writing the flag before the Campaign tells the reader whether to call Campaign.CREATOR;
        // without it, the reader could not tell a missing campaign apart from the url string that
        // follows.
        when {
            campaign == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                campaign.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(url)
    }
    //endregion

    //region Comparator
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is URLAction) return false
        if(this.treatId != other.treatId) return false
        if(this.trId != other.trId) return false
        if(this.campaign != other.campaign) return false
        if(this.url != other.url) return false
        return true
    }

    /**
     * With a null campaign the hash is 31 * (31 * (31 * treatId.hashCode() + trId.hashCode()) + 0)
     * + url.hashCode().
     */
    override fun hashCode(): Int {
        var result = treatId.hashCode()
        result = 31 * result + trId.hashCode()
        result = 31 * result + (campaign?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String =
        "URLAction(" +
                "treatId=$treatId, " +
                "trId=$trId, " +
                "campaign=$campaign, " +
                "url=$url" +
            ")"
    //endregion
}
