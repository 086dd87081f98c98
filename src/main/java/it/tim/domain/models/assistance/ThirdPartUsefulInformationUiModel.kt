package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class ThirdPartUsefulInformationUiModel(
    override val id: String = "",
    override val label: String = "",
    val clientName: String = ""
): AssistanceUsefulInformationUiModel(id, label) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartUsefulInformationUiModel> = object : Parcelable.Creator<ThirdPartUsefulInformationUiModel> {
            // Reads in the same order as the writes below.
            override fun createFromParcel(source: Parcel) = ThirdPartUsefulInformationUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ThirdPartUsefulInformationUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(label)
        writeString(clientName)
    }
}
