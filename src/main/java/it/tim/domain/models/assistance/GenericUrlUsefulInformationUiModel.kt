/*
 * Carries a useful-information entry that opens a web address, pairing url with the inherited id
 * and label, and parcels those three strings in a fixed order.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class GenericUrlUsefulInformationUiModel(
    override val id: String = "",
    override val label: String = "",
    val url: String = ""
): AssistanceUsefulInformationUiModel(id, label) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericUrlUsefulInformationUiModel> = object : Parcelable.Creator<GenericUrlUsefulInformationUiModel> {
            // Arguments are matched by position, so the reads must stay in the order id, label,
            // url, as written below.
            override fun createFromParcel(source: Parcel) = GenericUrlUsefulInformationUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<GenericUrlUsefulInformationUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(label)
        writeString(url)
    }
}
