/*
 * Holds every text and resource id the popup shows and moves them through a Parcel so they can
 * travel inside a Bundle. Empty strings and -1 are the "absent" values the controller checks.
 */
package it.tim.mytim.features.common.dialog.popup

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PopupDialogUiModel(
    val title: String = "",
    val description: String = "",
    val btnConfirmMessage: String = "",
    val btnCancelMessage: String = "",
    val btnThirdOptionMessage: String = "",
    val btnCtaDeepLink: String = "",
    val iconResource: Int = -1,
    val iconColor: Int = -1
) : BaseUiModel {

    /**
     * This six-text form leaves iconResource and iconColor at -1, so no icon is shown.
     */
    constructor(
        title: String,
        description: String,
        btnConfirmMessage: String,
        btnCancelMessage: String,
        btnThirdOptionMessage: String,
        btnCtaDeepLink: String
    ) : this(
        title,
        description,
        btnConfirmMessage,
        btnCancelMessage,
        btnThirdOptionMessage,
        btnCtaDeepLink,
        -1
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PopupDialogUiModel> = object :
            Parcelable.Creator<PopupDialogUiModel> {
            // Fields must be read in exactly the order writeToParcel writes them: six strings,
            // then the icon resource and color ints; any mismatch shifts every later field.
            override fun createFromParcel(parcel: Parcel): PopupDialogUiModel =
                PopupDialogUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<PopupDialogUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The properties are non-null Strings, which the !! reads in createFromParcel rely on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(btnConfirmMessage)
        parcel.writeString(btnCancelMessage)
        parcel.writeString(btnThirdOptionMessage)
        parcel.writeString(btnCtaDeepLink)
        parcel.writeInt(iconResource)
        parcel.writeInt(iconColor)
    }
}
