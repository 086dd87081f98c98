/*
 * Singleton action for a banner with no call to action, keeping the default fields and no
 * campaign.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

object NoAction: BannerCTA() {

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoAction> {

        override fun createFromParcel(parcel: Parcel): NoAction {
            // Consumes the single int that writeToParcel writes, so later reads from the parcel
            // stay aligned and the same instance is returned.
            parcel.readInt() // dummy
            return NoAction
        }

        override fun newArray(size: Int): Array<NoAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1) // dummy
    }

    override fun describeContents(): Int = 0
}
