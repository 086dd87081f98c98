/*
 * Pairs a section string with a url and parcels them as two strings, section first.
 * createFromParcel reads in the same order.
 */
package it.tim.domain.models.joturl

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class JoturlDataUiModel(
    val section: String,
    val url: String
) : BaseUiModel, Parcelable {
    companion object CREATOR : Parcelable.Creator<JoturlDataUiModel> {
        override fun createFromParcel(parcel: Parcel): JoturlDataUiModel {
            return parcel.run {
                // !! throws NullPointerException if the parcel holds a null string here, which
                // this writer never writes.
                JoturlDataUiModel(
                    section = readString()!!,
                    url = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<JoturlDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(section)
        parcel.writeString(url)
    }
}
