/*
 * Holds the title, the message and the HTML flag for TermsAndConditionDialogController and
 * implements Parcelable by hand for the args Bundle. createFromParcel reads the fields in exactly
 * the order that writeToParcel writes them, with the boolean stored as an int.
 */
package it.tim.mytim.features.common.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TermsAndConditionDialogUiModel @JvmOverloads constructor(
    var title: String? = null,
    var message: String? = null,
    var isHtml: Boolean = false
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<TermsAndConditionDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): TermsAndConditionDialogUiModel {
            return TermsAndConditionDialogUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TermsAndConditionDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order of title, message and flag must match createFromParcel, otherwise the fields
     * would be read back into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeInt(if (isHtml) 1 else 0)
    }
}
