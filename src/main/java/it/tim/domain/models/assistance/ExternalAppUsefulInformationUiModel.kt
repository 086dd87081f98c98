/*
 * Carries a useful-information entry that opens another app. It adds a deeplink, a package name
 * and a store link to the id and label of AssistanceUsefulInformationUiModel, and parcels its five
 * strings in one fixed order.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class ExternalAppUsefulInformationUiModel(
    override val id: String = "",
    override val label: String = "",
    val deeplink: String = "",
    val packageName: String = "",
    val storeLink: String = ""
): AssistanceUsefulInformationUiModel(id, label) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalAppUsefulInformationUiModel> = object : Parcelable.Creator<ExternalAppUsefulInformationUiModel> {
            // Reads five strings back by position, in the order writeToParcel wrote them; if a
            // read returns null, the !! check throws.
            override fun createFromParcel(source: Parcel) = ExternalAppUsefulInformationUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ExternalAppUsefulInformationUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(label)
        writeString(deeplink)
        writeString(packageName)
        writeString(storeLink)
    }
}
