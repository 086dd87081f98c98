/*
 * UI state for the offer web-callback screen, passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order and types, because the parcel carries
 * no field names.
 */
package it.tim.mytim.features.myline.sections.webcallback.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class OfferWebCallbackUiModel(
        var placeholderMessage: String? = null,
        var isServiceAvailable: Boolean = false,
        var offerName: String? = null,
        var offerId: String? = null,
        var fromPage: Int = 0,
        var errorCode: String? = null
) : Parcelable, BaseUiModel {
    /**
     * Leaves every other field at its default, so OfferWebCallbackUiModel(2) has fromPage 2 and
     * isServiceAvailable false.
     */
    constructor(fromPage: Int) : this() {
        this.fromPage = fromPage
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(placeholderMessage)
            // The flag is stored as an int, 1 for true and 0 for false; createFromParcel treats
            // any nonzero value as true.
            writeInt(if (isServiceAvailable) 1 else 0)
            writeString(offerName)
            writeString(offerId)
            writeInt(fromPage)
            writeString(errorCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferWebCallbackUiModel> {
            // Reads the values back in the order writeToParcel wrote them; reordering either side
            // would swap fields.
            override fun createFromParcel(parcel: Parcel) = OfferWebCallbackUiModel(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<OfferWebCallbackUiModel?>(size)
        }
    }
}
