/*
 * Carries a banner's title and subtitle, a popup toggle with its link label, title and text, and
 * image data, and converts them to and from an Android Parcel. The Creator reads the seven values
 * back positionally in the exact order writeToParcel writes them, so adding or moving a field
 * means changing both methods together.
 */
package it.tim.mytim.features.shop.customview.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class CuscinettoBannerUiModel(
    var textTitle: String? = null,
    var textSubtitle: String? = null,
    var popUpEnable: Boolean = false,
    var popupLinkLabel: String? = null,
    var popupTitle: String? = null,
    var popupText: String? = null,
    var imageData: String? = null
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textTitle)
        parcel.writeString(textSubtitle)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (popUpEnable) 1 else 0)
        parcel.writeString(popupLinkLabel)
        parcel.writeString(popupTitle)
        parcel.writeString(popupText)
        parcel.writeString(imageData)
    }

    class Creator : Parcelable.Creator<CuscinettoBannerUiModel> {
        override fun createFromParcel(parcel: Parcel): CuscinettoBannerUiModel {
            return CuscinettoBannerUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CuscinettoBannerUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is the form the Android
         * Parcelable mechanism looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CuscinettoBannerUiModel> = Creator()
    }
}
