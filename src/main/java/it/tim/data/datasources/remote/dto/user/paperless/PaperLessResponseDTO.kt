/*
 * Holds two optional InvoiceDelivery entries, mailDelivery and emailDelivery, filled by Gson, and
 * moves the whole tree through an Android Parcel. The outer writeToParcel puts a presence int
 * before each nested object and lets the nested writeToParcel append its fields inline, and the
 * outer Parcel constructor reads that same sequence back. InvoiceDelivery stores each nullable
 * Boolean as one or two ints, so the write and read sides must match field for field at both
 * levels.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class PaperLessResponseDTO(@SerializedName("mailDelivery")
                                var mailDelivery: InvoiceDelivery? = null,
                                @SerializedName("emailDelivery")
                                var emailDelivery: InvoiceDelivery? = null
) : BaseResponseModel(), Parcelable {
    /**
     * Each int read here is a presence marker; only when it is nonzero does
     * InvoiceDelivery.CREATOR consume that object's fields, so the second marker is read right
     * after the first object's data.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else InvoiceDelivery.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else InvoiceDelivery.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: mailDelivery null and emailDelivery set writes 0, then 1, then all fields of
        // emailDelivery.
        if (mailDelivery == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            mailDelivery?.writeToParcel(parcel, flags)
        }
        if (emailDelivery == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            emailDelivery?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class InvoiceDelivery(@SerializedName("addressEditable")
                               var isAddressEditable: Boolean? = null,
                               @SerializedName("address")
                               var address: String? = null,
                               @SerializedName("pdfAttachment")
                               var isPdfAttachment: Boolean? = null,
                               @SerializedName("state")
                               var isState: Boolean? = null,
                               @SerializedName("certificata")
                               var certificata: String? = null) : Parcelable {
        /**
         * Each Boolean takes one int when null and two when present, and readString returns null
         * where null was written, mirroring writeToParcel field by field.
         */
        constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Example: isAddressEditable false writes 1 then 0, true writes 1 then 1, null writes
            // only 0.
            if (isAddressEditable == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (isAddressEditable!!) 1 else 0)
            }
            parcel.writeString(address)
            if (isPdfAttachment == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (isPdfAttachment!!) 1 else 0)
            }
            if (isState == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (isState!!) 1 else 0)
            }
            parcel.writeString(certificata)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<InvoiceDelivery> {
            override fun createFromParcel(parcel: Parcel): InvoiceDelivery {
                return InvoiceDelivery(parcel)
            }

            override fun newArray(size: Int): Array<InvoiceDelivery?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Creator for the outer type, delegating to the Parcel constructor above.
     */
    companion object CREATOR : Parcelable.Creator<PaperLessResponseDTO> {
        override fun createFromParcel(parcel: Parcel): PaperLessResponseDTO {
            return PaperLessResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaperLessResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

}
