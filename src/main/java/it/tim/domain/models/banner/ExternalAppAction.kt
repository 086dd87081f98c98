/*
 * A banner action that targets another app, identified by packageName, with a deeplink into it and
 * a storeLink. It uses the same parcel layout as DeeplinkAction up to the campaign block, followed
 * by three trailing strings.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

data class ExternalAppAction(override val treatId: String,
                             override val trId: String,
                             override val campaign: BannerCTA.Campaign?,
                             val deeplink: String,
                             val packageName: String,
                             val storeLink: String) : BannerCTA(treatId, trId, campaign) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalAppAction> {

            override fun createFromParcel(parcel: Parcel) = ExternalAppAction(
                    parcel.readString(),
                    parcel.readString(),
                    when {
                        // The flag written by writeToParcel decides whether a nested Campaign is
                        // read here or the field is left null.
                        parcel.readInt() != 0 -> Campaign.CREATOR.createFromParcel(parcel)
                        else -> null
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<ExternalAppAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(treatId)
        parcel.writeString(trId)
        // 0 marks a missing campaign and 1 a present one, followed by the Campaign's own eight
        // strings.
        if(campaign == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            campaign.writeToParcel(parcel, flags)
        }
        // These three strings must stay in this order to match the three trailing readString calls
        // in CREATOR.
        parcel.writeString(deeplink)
        parcel.writeString(packageName)
        parcel.writeString(storeLink)
    }

    override fun describeContents(): Int = 0
}
