/*
 * Holds a title and a URL for a story web-view action and round-trips both through an Android
 * Parcel. The nested Creator, exposed as the static CREATOR, reads them back in write order.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryWebViewActionUiModel(val webViewTitle: String = "",
                                     val url: String = "") : StoryActionUiModel() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webViewTitle)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoryWebViewActionUiModel> {
        override fun createFromParcel(parcel: Parcel): StoryWebViewActionUiModel {
            // Kotlin evaluates arguments left to right, so the first read fills webViewTitle and
            // the second fills url, matching writeToParcel. Either string being null throws via
            // !!.
            return StoryWebViewActionUiModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryWebViewActionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryWebViewActionUiModel> = Creator()
    }
}
