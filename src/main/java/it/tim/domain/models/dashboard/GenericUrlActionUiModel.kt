/*
 * Holds a dashboard quick action that opens a URL, and can be flattened into an Android Parcel and
 * rebuilt from one. writeToParcel and CREATOR.createFromParcel must agree on the field order:
 * title, trackingId, image and url, each as a string.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class GenericUrlActionUiModel(override val title: String = "",
                                   override val trackingId: String = "",
                                   override val image: String = "",
                                   val url: String = "") : QuickActionUiModel(title, image, trackingId) {

    /**
     * Fields are written in constructor order, so createFromParcel can pass its four reads by
     * position. Reordering the writes without reordering the reads would swap the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(title)
            writeString(trackingId)
            writeString(image)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenericUrlActionUiModel> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                GenericUrlActionUiModel(
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GenericUrlActionUiModel>(size)
        }
    }
}
