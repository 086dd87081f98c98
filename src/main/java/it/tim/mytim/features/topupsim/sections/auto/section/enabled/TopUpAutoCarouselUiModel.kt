/*
 * Holds the four optional strings of one auto top-up carousel card so they can be passed through
 * an Android Parcel. writeToParcel and the nested creator both use the order title, message, icon,
 * linkText, so a change to one must be mirrored in the other.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class TopUpAutoCarouselUiModel(
    var title: String? = null, var message: String? = null, var icon: String? = null, var linkText: String? = null
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
        out.writeString(icon)
        out.writeString(linkText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpAutoCarouselUiModel> = TopUpAutoCarouselCreator()
    }

    class TopUpAutoCarouselCreator : Parcelable.Creator<TopUpAutoCarouselUiModel> {
        override fun createFromParcel(source: Parcel) =
            TopUpAutoCarouselUiModel(source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<TopUpAutoCarouselUiModel>(size)
    }
}
