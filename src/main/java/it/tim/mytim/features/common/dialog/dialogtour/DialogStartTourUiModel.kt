/*
 * Carries the texts and image resource id for a start-tour dialog, all optional. It writes them to
 * a Parcel in declaration order, and createFromParcel reads them back in exactly that order.
 */
package it.tim.mytim.features.common.dialog.dialogtour

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class DialogStartTourUiModel(
    val title: String? = null,
    val description: String? = null,
    val btnConfirmMessage: String? = null,
    val btnCancelMessage: String? = null,
    val imageResource: Int = 0
) : BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(btnConfirmMessage)
        parcel.writeString(btnCancelMessage)
        // The image resource id defaults to 0 and is written as a plain int after the four
        // nullable strings.
        parcel.writeInt(imageResource)
    }

    companion object CREATOR : Parcelable.Creator<DialogStartTourUiModel> {
        override fun createFromParcel(parcel: Parcel): DialogStartTourUiModel {
            // The reads must follow the order of writeToParcel. All four strings share a type, so
            // swapping two calls would silently swap values, such as the confirm and cancel
            // labels.
            return DialogStartTourUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DialogStartTourUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
