/*
 * Holds a dashboard quick action that points to an in-app section. It is parcelled as four strings
 * in the order title, trackingId, image and section.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class InternalSectionActionUiModel(override val title: String = "",
                                        override val trackingId: String = "",
                                        override val image: String = "",
                                        val section: String = "") : QuickActionUiModel(title, image, trackingId) {

    /**
     * The order must match the positional reads in createFromParcel. A new field needs a write
     * appended here and a read at the same position there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {

            writeString(title)
            writeString(trackingId)
            writeString(image)
            writeString(section)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InternalSectionActionUiModel> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                InternalSectionActionUiModel(
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<InternalSectionActionUiModel>(size)
        }
    }
}
