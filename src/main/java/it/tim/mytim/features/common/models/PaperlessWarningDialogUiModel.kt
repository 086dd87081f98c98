/*
 * Carries three dialog texts, an email string and an integer type, and flattens them through
 * Parcel so the model can travel inside a Bundle or Intent.
 */
package it.tim.mytim.features.common.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class PaperlessWarningDialogUiModel(
    val title: String? = null,
    val message: String? = null,
    val button: String? = null,
    val sendEmail: String? = null,
    val type: Int = 0
): BaseUiModel, Parcelable {
    /**
     * Reads four nullable strings and then one int, the same sequence writeToParcel uses. Adding a
     * field means adding it at the same position in both places, or later values are read into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(button)
        parcel.writeString(sendEmail)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperlessWarningDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): PaperlessWarningDialogUiModel {
            return PaperlessWarningDialogUiModel(parcel)
        }

        override fun newArray(size: Int): Array<PaperlessWarningDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
