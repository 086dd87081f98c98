/*
 * Carries a useful-information entry that leads to a section inside the app, adding section to the
 * id and label. It parcels the three strings in a fixed order, and CREATOR reads them back in that
 * order.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class InternalSectionUsefulInformationUiModel(
    override val id: String = "",
    override val label: String = "",
    val section: String = ""
): AssistanceUsefulInformationUiModel(id, label) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalSectionUsefulInformationUiModel> = object : Parcelable.Creator<InternalSectionUsefulInformationUiModel> {
            override fun createFromParcel(source: Parcel) = InternalSectionUsefulInformationUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<InternalSectionUsefulInformationUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The run block returns Unit, so this expression body still matches the signature it
     * overrides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(label)
        writeString(section)
    }
}
