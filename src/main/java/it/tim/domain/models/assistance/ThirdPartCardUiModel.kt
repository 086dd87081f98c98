package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class ThirdPartCardUiModel(
    override val id: String = "",
    override val title: String = "",
    override val icon: String = "",
    override val description: String = "",
    override val linkLabel: String = "",
    val clientName: String = ""
): AssistanceCardUiModel(id, title, icon, description, linkLabel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartCardUiModel> = object : Parcelable.Creator<ThirdPartCardUiModel> {
            // Reads in the same order as the writes below.
            override fun createFromParcel(source: Parcel) = ThirdPartCardUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ThirdPartCardUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(title)
        writeString(icon)
        writeString(description)
        writeString(linkLabel)
        writeString(clientName)
    }
}
