/*
 * Holds one offer row of a payment recap and copies it through an Android Parcel field by field.
 * The companion CREATOR reads the fields in the order writeToParcel writes them: name, renewal
 * date, cost, fee.
 */
package it.tim.domain.models.recapPayment

import android.os.Parcel
import android.os.Parcelable

data class RecapPaymentOfferUiModel(
    val offerName: String = "",
    val dateRenewal: Long = -1,
    val cost: String = "",
    val fee: Float = 0.0f
) : RecapDataUiModel {

    companion object CREATOR : Parcelable.Creator<RecapPaymentOfferUiModel> {
        override fun createFromParcel(parcel: Parcel): RecapPaymentOfferUiModel {
            // Reading in any other order shifts every later field. The !! relies on both strings
            // having been written from non-null properties.
            return RecapPaymentOfferUiModel(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<RecapPaymentOfferUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerName)
        parcel.writeLong(dateRenewal)
        parcel.writeString(cost)
        parcel.writeFloat(fee)
    }

    override fun describeContents(): Int {
        return 0
    }
}
