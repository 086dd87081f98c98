/*
 * Carries a dialog's optional title and message, and whether the message is HTML, through a Parcel
 * in a fixed order that createFromParcel reads back.
 */
package it.tim.mytim.features.common.dialog

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class OfferInfoPaymentMethodDialogUiModel(
    val title: String? = null,
    val message: String? = null,
    val isHtml: Boolean = false
) : BaseUiModel {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(message)
            // isHtml is stored as 1 or 0, and reading it back with != 0 turns any nonzero int into
            // true.
            writeInt(if (isHtml == true) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferInfoPaymentMethodDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): OfferInfoPaymentMethodDialogUiModel {
            // Arguments are positional, so the two readString calls fill title and then message,
            // matching the write order.
            return OfferInfoPaymentMethodDialogUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OfferInfoPaymentMethodDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
