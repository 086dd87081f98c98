/*
 * Carries a title and a URL string between Android components as a Parcelable, writing title
 * before url and reading them back in that same order.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PublicWebViewUiModel(
    val title: String = "",
    val url: String
) : BaseUiModel, Parcelable {

    /**
     * Both reads assert non-null, which holds because writeToParcel only writes non-null Strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicWebViewUiModel> {
            override fun createFromParcel(parcel: Parcel) = PublicWebViewUiModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PublicWebViewUiModel>(size)
        }
    }
}
