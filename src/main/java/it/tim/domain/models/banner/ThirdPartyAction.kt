/*
 * Carries a banner call to action with the BannerCTA fields plus clientName, and moves them across
 * Parcels. The parcel layout is treatId, trId, a campaign flag with an optional inline Campaign,
 * then clientName, and createFromParcel reads it back in that order. equals and hashCode share the
 * same four properties.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

class ThirdPartyAction(override val treatId: String,
                       override val trId: String,
                       override val campaign: Campaign?,
                       val clientName: String,
                       ) : BannerCTA(treatId, trId, campaign) {


    //region Parcelable
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyAction> = object: Parcelable.Creator<ThirdPartyAction> {

            // A flag of 0 yields a null campaign. Otherwise Campaign.CREATOR consumes the
            // Campaign's fields before clientName is read, so a 1 followed by a campaign restores
            // it in full.
            override fun createFromParcel(parcel: Parcel): ThirdPartyAction = ThirdPartyAction(parcel.readString(), parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else ->  Campaign.CREATOR.createFromParcel(parcel)
                }, parcel.readString())

            override fun newArray(size: Int): Array<ThirdPartyAction?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(treatId)
        parcel.writeString(trId)
        when {
            campaign == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                campaign.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(clientName)
    }
    //endregion

    //region Comparator
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ThirdPartyAction) return false
        if(this.treatId != other.treatId) return false
        if(this.trId != other.trId) return false
        if(this.campaign != other.campaign) return false
        if(this.clientName != other.clientName) return false
        return true
    }

    /**
     * A null campaign adds 0, keeping the hash consistent with equals, which treats two null
     * campaigns as equal.
     */
    override fun hashCode(): Int {
        var result = treatId.hashCode()
        result = 31 * result + trId.hashCode()
        result = 31 * result + (campaign?.hashCode() ?: 0)
        result = 31 * result + clientName.hashCode()
        return result
    }

    override fun toString(): String =
        "ThirdPartyAction(" +
                "treatId=$treatId, " +
                "trId=$trId, " +
                "campaign=$campaign, " +
                "clientName=$clientName" +
            ")"
    //endregion
}
