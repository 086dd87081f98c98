package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class WebViewUsefulInformationUiModel(
    override val id: String = "",
    override val label: String = "",
    val url: String = "",
    val webViewTitle: String = ""
): AssistanceUsefulInformationUiModel(id, label) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewUsefulInformationUiModel> = object : Parcelable.Creator<WebViewUsefulInformationUiModel> {
            // Reads in the same order as the writes below.
            override fun createFromParcel(source: Parcel) = WebViewUsefulInformationUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<WebViewUsefulInformationUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(label)
        writeString(url)
        writeString(webViewTitle)
    }
}
