/*
 * Pairs a dial prefix with a flagImage string, both nullable, and makes the pair Parcelable
 * through a hand-written creator exposed as the static CREATOR field.
 */
package it.tim.mytim.features.topupsim.sections.addsatispaypaymentmethod.model

import android.os.Parcel
import android.os.Parcelable

data class TopUpSatispayPrefixModel(
    var prefix: String? = null,
    var flagImage: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here is the parcel layout: createFromParcel reads prefix first and flagImage
        // second, and swapping either side would silently exchange the two values.
        out.writeString(prefix)
        out.writeString(flagImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpSatispayPrefixModel> =
            TopUpSatispayPrefixModelCreator()
    }

    class TopUpSatispayPrefixModelCreator :
        Parcelable.Creator<TopUpSatispayPrefixModel> {
        override fun createFromParcel(parcel: Parcel): TopUpSatispayPrefixModel =
            TopUpSatispayPrefixModel(
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<TopUpSatispayPrefixModel?> =
            arrayOfNulls(size)
    }

}
