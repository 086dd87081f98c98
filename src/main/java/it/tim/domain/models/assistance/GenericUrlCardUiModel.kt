/*
 * Carries an assistance card that opens a web address, adding url to the base card fields.
 * writeToParcel writes id, title, icon, description, linkLabel and url, and CREATOR rebuilds the
 * object by reading six strings in that same order.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class GenericUrlCardUiModel(
    override val id: String = "",
    override val title: String = "",
    override val icon: String = "",
    override val description: String = "",
    override val linkLabel: String = "",
    val url: String = ""
): AssistanceCardUiModel(id, title, icon, description, linkLabel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericUrlCardUiModel> = object : Parcelable.Creator<GenericUrlCardUiModel> {
            override fun createFromParcel(source: Parcel) = GenericUrlCardUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<GenericUrlCardUiModel>(size)
        }
    }

    /**
     * Returns zero because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A new field must be written here and read at the matching position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(title)
        writeString(icon)
        writeString(description)
        writeString(linkLabel)
        writeString(url)
    }
}
