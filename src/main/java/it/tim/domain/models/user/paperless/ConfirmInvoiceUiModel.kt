/*
 * Wraps an optional message key for confirming an invoice change, sent through a Parcel as one
 * nullable string.
 */
package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class ConfirmInvoiceUiModel (
    var messageOnChangeKey: String? = null
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageOnChangeKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmInvoiceUiModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmInvoiceUiModel {
            // No !! is used here, so a null messageOnChangeKey written by writeToParcel reads back
            // as null.
            return ConfirmInvoiceUiModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<ConfirmInvoiceUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
