/*
 * Describes a quick action that opens a web view and writes it to an Android Parcel as five
 * strings in constructor order: title, trackingId, image, webViewTitle, url. The nested Creator,
 * exposed as the static CREATOR, reads them back by position, so adding a field means changing
 * both sides together.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

/**
 * The superclass gets title, image, trackingId in that order, unlike the constructor. The parcel
 * follows the constructor order, not the superclass order.
 */
data class WebViewActionUiModel(
    override val title: String = "",
    override val trackingId: String = "",
    override val image: String = "",
    val webViewTitle: String = "",
    val url: String = ""
) : QuickActionUiModel(title, image, trackingId) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(trackingId)
        parcel.writeString(image)
        parcel.writeString(webViewTitle)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WebViewActionUiModel> {
        override fun createFromParcel(parcel: Parcel): WebViewActionUiModel {
            // The five reads run left to right into the matching parameters. Any null among them
            // throws via !!.
            return WebViewActionUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WebViewActionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewActionUiModel> = Creator()
    }
}
