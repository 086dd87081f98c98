/*
 * Carries the texts, link, warning flag and type of an app-controller dialog as a Parcelable.
 * writeToParcel writes the seven fields in declaration order, and CREATOR.createFromParcel reads
 * them back in exactly that order. Changing the order on one side only would mix up the fields.
 */
package it.tim.mytim.features.common.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class AppControllerDialogUiModel(
    val title: String = "",
    val message: String = "",
    val button: String = "",
    val url: String = "",
    val warning: Boolean = false,
    val maintenanceLink: String = "",
    val type: Int = 1
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(button)
        parcel.writeString(url)
        // The Boolean goes into the parcel as an Int, 1 or 0, and is read back as true for any
        // non-zero value.
        parcel.writeInt(if (warning) 1 else 0)
        parcel.writeString(maintenanceLink)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppControllerDialogUiModel> {
        /**
         * Each readString()!! throws if a null string was read. Strings written by writeToParcel
         * come from non-null properties, so they read back as values.
         */
        override fun createFromParcel(parcel: Parcel): AppControllerDialogUiModel = AppControllerDialogUiModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AppControllerDialogUiModel?> = arrayOfNulls(size)
    }
}
