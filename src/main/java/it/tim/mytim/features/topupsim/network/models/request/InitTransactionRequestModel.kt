/*
 * Request body for starting a transaction, serialized through its Gson keys and also passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must use the same
 * field order. CREATOR is the static entry Android uses to rebuild instances.
 */
package it.tim.mytim.features.topupsim.network.models.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InitTransactionRequestModel(
    @SerializedName("amount")
    var amount: Int? = 0,
    @SerializedName("billingIdentifier")
    var billingIdentifier: String? = null,
    @SerializedName("fromMsisdn")
    var fromMsisdn: String? = null,
    @SerializedName("idDevice")
    var idDevice: String? = null,
    @SerializedName("paymentType")
    var paymentType: String? = "SPAY",
    @SerializedName("toMsisdn")
    var toMsisdn: String? = null
) : Parcelable {
    /**
     * Takes a non-null amount and always sets paymentType to "SPAY", matching the primary default.
     */
    constructor(amount: Int, billingIdentifier: String?, fromMsisdn: String?, idDevice: String?, toMsisdn: String?) : this(amount, billingIdentifier, fromMsisdn, idDevice, "SPAY", toMsisdn)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether the amount is present
        val amount = this.amount
        // Example: amount 500 writes 1 then 500, while a null amount writes only 0, which the
        // reader turns back into null.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        parcel.writeString(billingIdentifier)
        parcel.writeString(fromMsisdn)
        parcel.writeString(idDevice)
        parcel.writeString(paymentType)
        parcel.writeString(toMsisdn)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InitTransactionRequestModel> {
        override fun createFromParcel(parcel: Parcel): InitTransactionRequestModel {
            // Reads in the order written: the flag, then the amount only if the flag is not 0,
            // then five strings by position, so paymentType fills the fifth string slot.
            return InitTransactionRequestModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InitTransactionRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitTransactionRequestModel> = Creator()
    }
}
