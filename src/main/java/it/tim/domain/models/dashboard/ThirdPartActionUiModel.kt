/*
 * Describes a quick action bound to a client name and serializes it to an Android Parcel as four
 * strings: title, trackingId, image, clientName. The nested Creator, exposed as the static
 * CREATOR, reads them back in that order straight into the primary constructor.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

/**
 * The superclass receives title, image, trackingId, an order that differs from the constructor and
 * the parcel. Only the parcel order has to match createFromParcel.
 */
data class ThirdPartActionUiModel(
    override val title: String = "",
    override val trackingId: String = "",
    override val image: String = "",
    val clientName: String = ""
) : QuickActionUiModel(title, image, trackingId) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(trackingId)
        parcel.writeString(image)
        parcel.writeString(clientName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ThirdPartActionUiModel> {
        override fun createFromParcel(parcel: Parcel): ThirdPartActionUiModel {
            // Arguments are read left to right, so each string lands in the constructor slot it
            // was written from. A null string throws via !!.
            return ThirdPartActionUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ThirdPartActionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartActionUiModel> = Creator()
    }
}
