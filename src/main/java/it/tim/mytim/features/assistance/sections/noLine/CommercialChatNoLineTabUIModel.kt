/*
 * Holds the texts, link, resource id and tracking value for a commercial chat tab, and writes them
 * to a Parcel and reads them back by hand.
 */
package it.tim.mytim.features.assistance.sections.noLine

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class CommercialChatNoLineTabUIModel(
    val title: String? = null,
    val subTitle: String? = null,
    val ctaTitle: String? = null,
    val url: String? = null,
    val resId: Int = 0,
    val tracking: String? = null
) : BaseUiModel {

    // region Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so both sequences must change together.
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(ctaTitle)
        out.writeString(url)
        // resId defaults to 0 and is written as a plain int, so the unset value survives the round
        // trip unchanged.
        out.writeInt(resId)
        out.writeString(tracking)
    }

    companion object CREATOR : Parcelable.Creator<CommercialChatNoLineTabUIModel> {
        override fun createFromParcel(parcel: Parcel): CommercialChatNoLineTabUIModel {
            return CommercialChatNoLineTabUIModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CommercialChatNoLineTabUIModel?> {
            return arrayOfNulls(size)
        }
    }
    // endregion Parcelable
}
