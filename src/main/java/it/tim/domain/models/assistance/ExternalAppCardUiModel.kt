/*
 * Carries an assistance card whose link opens another app, adding a deeplink, a package name and a
 * store link to the card fields held by AssistanceCardUiModel. Every property defaults to an empty
 * string. It travels between Android components as a Parcel: writeToParcel writes the eight
 * strings in a fixed order, and CREATOR reads them back in that same order, so the two lists must
 * always change together.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class ExternalAppCardUiModel(
    override val id: String = "",
    override val title: String = "",
    override val icon: String = "",
    override val description: String = "",
    override val linkLabel: String = "",
    val deeplink: String = "",
    val packageName: String = "",
    val storeLink: String = ""
): AssistanceCardUiModel(id, title, icon, description, linkLabel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalAppCardUiModel> = object : Parcelable.Creator<ExternalAppCardUiModel> {
            override fun createFromParcel(source: Parcel) = ExternalAppCardUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ExternalAppCardUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(title)
        writeString(icon)
        writeString(description)
        writeString(linkLabel)
        writeString(deeplink)
        writeString(packageName)
        writeString(storeLink)
    }
}
