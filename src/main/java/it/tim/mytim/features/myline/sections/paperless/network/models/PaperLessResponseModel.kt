/*
 * Holds the postal and email invoice delivery settings for paperless billing. Gson fills it from
 * JSON using the SerializedName keys, and Parcelable lets it be passed between Android components.
 * Before each nullable value it writes a presence int (0 for null, 1 for present), then the value
 * itself. Each CREATOR reads the same sequence back, so a change to a write order must be matched
 * in its reader.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class PaperLessResponseModel(
    @SerializedName("mailDelivery")
    var mailDelivery: InvoiceDelivery? = null,

    @SerializedName("emailDelivery")
    var emailDelivery: InvoiceDelivery? = null
) : BaseResponseModel(), Parcelable {

    /**
     * Each Boolean is nullable, so a null value survives the parcel round trip. The Default
     * accessors turn null into false for callers.
     */
    @Keep
    data class InvoiceDelivery(
        @SerializedName("addressEditable")
        var isAddressEditable: Boolean? = false,

        @SerializedName("address")
        var address: String? = null,

        @SerializedName("pdfAttachment")
        var isPdfAttachment: Boolean? = false,

        @SerializedName("state")
        var isState: Boolean? = false,

        @SerializedName("certificata")
        var certificata: String? = null

    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Writes flag and value for isAddressEditable, then address, then flag and value for
         * isPdfAttachment and for isState, then certificata. For example, editable true, address
         * null, pdf null and state false writes the ints 1 and 1, a null string, the int 0, the
         * ints 1 and 0, and a null string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (isAddressEditable == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isAddressEditable!!) 1 else 0)
            }
            out.writeString(address)
            if (isPdfAttachment == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isPdfAttachment!!) 1 else 0)
            }
            if (isState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isState!!) 1 else 0)
            }
            out.writeString(certificata)
        }

        /**
         * Gives callers a plain Boolean and maps a null from JSON or a parcel to false.
         */
        fun isAddressEditableDefault(): Boolean {
            return isAddressEditable ?: false
        }

        fun isPdfAttachmentDefault(): Boolean {
            return isPdfAttachment ?: false
        }

        fun isStateDefault(): Boolean {
            return isState ?: false
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InvoiceDelivery> =
                object : Parcelable.Creator<InvoiceDelivery> {
                    // Kotlin evaluates the arguments left to right, so the reads consume the
                    // fields in the order writeToParcel wrote them. The second readInt runs only
                    // when the presence flag is nonzero.
                    override fun createFromParcel(parcel: Parcel): InvoiceDelivery {
                        return InvoiceDelivery(
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<InvoiceDelivery?> = arrayOfNulls(size)
                }
        }
    }

    override fun describeContents() = 0

    /**
     * Each nested delivery is written inline after its flag, using the InvoiceDelivery layout.
     * Mail is written before email.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (mailDelivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mailDelivery!!.writeToParcel(out, flags)
        }
        if (emailDelivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            emailDelivery!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaperLessResponseModel> = object :
            Parcelable.Creator<PaperLessResponseModel> {
            // After each nonzero flag, InvoiceDelivery.CREATOR reads its five fields from the
            // current parcel position. The email flag is therefore read only after the mail block
            // has been consumed.
            override fun createFromParcel(parcel: Parcel): PaperLessResponseModel {
                return PaperLessResponseModel(
                    if (parcel.readInt() == 0) null
                    else InvoiceDelivery.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else InvoiceDelivery.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PaperLessResponseModel?> =
                arrayOfNulls(size)
        }
    }
}
