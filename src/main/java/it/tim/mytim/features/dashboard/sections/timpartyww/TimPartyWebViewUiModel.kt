/*
 * Carries the web page's URL into the screen. It is made Parcelable by writing and reading that
 * single nullable string, so a null URL survives the round trip.
 */
package it.tim.mytim.features.dashboard.sections.timpartyww

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class TimPartyWebViewUiModel(
        val url: String? = null
): BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimPartyWebViewUiModel> {
        override fun createFromParcel(parcel: Parcel): TimPartyWebViewUiModel {
            // Reads the one string in the same position writeToParcel wrote it.
            return TimPartyWebViewUiModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<TimPartyWebViewUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
