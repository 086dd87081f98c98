/*
 * Holds the texts and the HTML flag for PopUpInfoDialog and implements Parcelable by hand, so the
 * model can travel in the controller's args Bundle. createFromParcel must read the fields in the
 * same order that writeToParcel writes them.
 */
package it.tim.mytim.features.common.dialog

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PopUpInfoDialogUiModel(
    val title: String? = null,
    val message: String? = null,
    val message2: String? = null,
    val isHtml: Boolean = false,
    val button: String? = null
) : BaseUiModel {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(message)
        writeString(message2)
        // Parcel has no boolean here, so the flag is written as 1 or 0, and any non-zero value
        // reads back as true.
        writeInt(if (isHtml) 1 else 0)
        writeString(button)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable mechanism
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<PopUpInfoDialogUiModel> {
        override fun createFromParcel(src: Parcel): PopUpInfoDialogUiModel = with(src) {
            // The reads follow the write order of title, message, message2, flag and button, so
            // adding a field means changing both methods.
            PopUpInfoDialogUiModel(
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readString()
            )
        }

        override fun newArray(size: Int): Array<PopUpInfoDialogUiModel?> = arrayOfNulls(size)
    }
}
