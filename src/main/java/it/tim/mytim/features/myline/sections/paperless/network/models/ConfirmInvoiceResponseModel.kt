/*
 * Response model with one optional message key, read from JSON by Gson under messageOnChangeKey
 * and made Parcelable so it can be put in a Bundle or Intent.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class ConfirmInvoiceResponseModel(
    @SerializedName("messageOnChangeKey")
    var messageOnChangeKey: String? = null
) : BaseResponseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the single string is written, and createFromParcel reads it back as the one constructor
     * argument.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageOnChangeKey)
    }

    class ConfirmInvoiceParcelCreator : Parcelable.Creator<ConfirmInvoiceResponseModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmInvoiceResponseModel {
            return ConfirmInvoiceResponseModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<ConfirmInvoiceResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfirmInvoiceResponseModel> = ConfirmInvoiceParcelCreator()
    }
}
