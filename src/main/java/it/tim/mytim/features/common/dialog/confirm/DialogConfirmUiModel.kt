/*
 * Holds the three optional texts of the confirm dialog and makes them Parcelable so they can
 * travel in a controller's args bundle.
 */
package it.tim.mytim.features.common.dialog.confirm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class DialogConfirmUiModel(
    var title: String? = null,
    var description: String? = null,
    var btnConfirmText: String? = null
) : BaseUiModel, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order (title, description, button text) must match the read order in createFromParcel,
     * and null strings round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(description)
            writeString(btnConfirmText)
        }
    }

    companion object CREATOR : Parcelable.Creator<DialogConfirmUiModel> {
        override fun createFromParcel(parcel: Parcel) = DialogConfirmUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DialogConfirmUiModel?> = arrayOfNulls(size)
    }
}
