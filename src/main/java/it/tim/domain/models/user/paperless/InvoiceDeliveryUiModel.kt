/*
 * Describes invoice delivery settings, namely three flags plus a nullable address and a nullable
 * certificata value, and flattens them into a Parcel. The read order in CREATOR must match the
 * write order in writeToParcel field by field.
 */
package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class InvoiceDeliveryUiModel(
    var isAddressEditable: Boolean = false,
    var address: String? = null,
    var isPdfAttachment: Boolean = false,
    var isState: Boolean = false,
    var certificata: String? = null
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0, and the reader maps nonzero to true.
        parcel.writeInt(if (isAddressEditable) 1 else 0)
        parcel.writeString(address)
        parcel.writeInt(if (isPdfAttachment) 1 else 0)
        parcel.writeInt(if (isState) 1 else 0)
        parcel.writeString(certificata)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceDeliveryUiModel> {
        override fun createFromParcel(parcel: Parcel): InvoiceDeliveryUiModel {
            // The reads follow the sequence int, string, int, int, string. For example, writes of
            // 1, null, 0, 1, "x" come back as true, null, false, true, "x". The nullable strings
            // keep a null as null.
            return InvoiceDeliveryUiModel(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<InvoiceDeliveryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
