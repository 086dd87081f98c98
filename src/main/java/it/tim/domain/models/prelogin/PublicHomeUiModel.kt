/*
 * Wraps a single deeplink string so it can be passed between Android components as a Parcelable.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PublicHomeUiModel(
    val deeplink: String = ""
) : BaseUiModel, Parcelable {

    /**
     * The non-null assertion holds because writeToParcel only ever writes the non-null deeplink.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deeplink)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicHomeUiModel> {
            override fun createFromParcel(parcel: Parcel) = PublicHomeUiModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PublicHomeUiModel>(size)
        }
    }
}
