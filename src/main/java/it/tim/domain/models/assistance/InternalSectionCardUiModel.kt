/*
 * Carries an assistance card that leads to a section inside the app, named by the section string,
 * alongside the base card fields. Every property defaults to an empty string. It is parcelled as
 * six strings that are written and read back in the same order.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class InternalSectionCardUiModel(
    override val id: String = "",
    override val title: String = "",
    override val icon: String = "",
    override val description: String = "",
    override val linkLabel: String = "",
    val section: String = ""
): AssistanceCardUiModel(id, title, icon, description, linkLabel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalSectionCardUiModel> = object : Parcelable.Creator<InternalSectionCardUiModel> {
            override fun createFromParcel(source: Parcel) = InternalSectionCardUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            // Android calls this to size arrays of this type; each slot starts as null.
            override fun newArray(size: Int) = arrayOfNulls<InternalSectionCardUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(title)
        writeString(icon)
        writeString(description)
        writeString(linkLabel)
        // section is written last, to match the sixth argument read in createFromParcel.
        writeString(section)
    }
}
