/*
 * Story action carrying a deeplink, a package name and a store link, parceled as three strings in
 * that order.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryExternalAppActionUiModel(
    val deeplink: String = "",
    val packageName: String = "",
    val storeLink: String = ""
) : StoryActionUiModel() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The write order must match the positional constructor arguments in CREATOR. Swapping
            // either side would mix up deeplink, packageName and storeLink.
            writeString(deeplink)
            writeString(packageName)
            writeString(storeLink)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryExternalAppActionUiModel> {
            override fun createFromParcel(parcel: Parcel): StoryExternalAppActionUiModel {
                return with(parcel) {
                    StoryExternalAppActionUiModel(
                        readString()!!,
                        readString()!!,
                        readString()!!
                    )
                }
            }

            override fun newArray(i: Int): Array<StoryExternalAppActionUiModel?> = arrayOfNulls(i)
        }
    }
}
