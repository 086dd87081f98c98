/*
 * A banner action that leads to an in-app section, parcelled as treatId, trId, a campaign presence
 * flag with its optional campaign block, then section.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

data class DeeplinkAction(override val treatId: String,
                          override val trId: String,
                          override val campaign: Campaign?,
                          val section: String) : BannerCTA(treatId, trId, campaign) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeeplinkAction> {

            override fun createFromParcel(parcel: Parcel) = DeeplinkAction(
                    parcel.readString(),
                    parcel.readString(),
                    when {
                        // A nonzero flag means the campaign's eight strings follow at the current
                        // parcel position.
                        parcel.readInt() != 0 -> Campaign.CREATOR.createFromParcel(parcel)
                        else -> null
                    },
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<DeeplinkAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(treatId)
        parcel.writeString(trId)
        // The flag goes before the campaign because Campaign's own format has no null marker, so
        // the reader needs it to know whether to consume those eight strings.
        if(campaign == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            campaign.writeToParcel(parcel, flags)
        }
        // Written last, after the optional campaign block, matching the read order in CREATOR.
        parcel.writeString(section)
    }

    override fun describeContents(): Int = 0
}
