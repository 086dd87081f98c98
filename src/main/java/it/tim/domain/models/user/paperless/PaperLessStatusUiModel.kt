/*
 * Bundles an optional mail delivery model, an optional email delivery model and an optional error
 * string so they can be parceled together. Each nested model is written as an int presence flag.
 * When the flag is 1, that model's own parcel data follows it. createFromParcel reads each flag
 * and its payload in this same order before reading the error string.
 */
package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class PaperLessStatusUiModel(
    var mailDelivery: InvoiceDeliveryUiModel? = null,
    var emailDelivery: InvoiceDeliveryUiModel? = null,

    var error: String? = null
) : BaseUiModel, Parcelable {
    companion object CREATOR : Parcelable.Creator<PaperLessStatusUiModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessStatusUiModel {
            // Each nested model is preceded by a presence flag (0 = null)
            return PaperLessStatusUiModel(
                if (parcel.readInt() == 0) null else InvoiceDeliveryUiModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else InvoiceDeliveryUiModel.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaperLessStatusUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Writing the flag first lets the reader skip the nested creator on 0. For example, a null
        // mailDelivery and a non-null emailDelivery write 0, then 1, then emailDelivery's fields.
        if (mailDelivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mailDelivery!!.writeToParcel(parcel, flags)
        }

        if (emailDelivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            emailDelivery!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(error)
    }

}
