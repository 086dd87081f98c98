/*
 * A quick action that passes a title, tracking id and image to QuickActionUiModel and adds a
 * deeplink, a package name and a store link. All six are parcelled as strings.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class ExternalAppActionUiModel(
    override val title: String = "",
    override val trackingId: String = "",
    override val image: String = "",
    val deeplink: String = "",
    val packageName: String = "",
    val storeLink: String = ""
) : QuickActionUiModel(
    title = title,
    image = image,
    trackingId = trackingId
) {

    /**
     * These positional reads must follow writeToParcel's order: title, trackingId, image,
     * deeplink, packageName, storeLink. A null string at any position makes its !! throw while the
     * object is being built.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(trackingId)
        writeString(image)
        writeString(deeplink)
        writeString(packageName)
        writeString(storeLink)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExternalAppActionUiModel> {

        override fun createFromParcel(parcel: Parcel): ExternalAppActionUiModel {
            return ExternalAppActionUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ExternalAppActionUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
