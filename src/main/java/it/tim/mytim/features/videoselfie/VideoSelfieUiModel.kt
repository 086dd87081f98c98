/*
 * Makes a stateless UI model parcelable: the parcel carries one marker int, written then read back
 * and discarded, so each unparcelled instance is a new empty object.
 */
package it.tim.mytim.features.videoselfie

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
class VideoSelfieUiModel : BaseUiModel, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<VideoSelfieUiModel> {
        override fun createFromParcel(parcel: Parcel): VideoSelfieUiModel {
            parcel.readInt()
            return VideoSelfieUiModel()
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoSelfieUiModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSelfieUiModel> = Creator()
    }
}
