/*
 * Holds a top-up's target number, sender number and amount as an SCA operation detail. It
 * overrides the base fromMsisdn so that the data class's equality includes it.
 */
package it.tim.mytim.features.sca_payment_flow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TopUpSCAOperationDetail(
    var toMsisdn: String? = null,
    override var fromMsisdn: String? = null,
    var amount: Float = 0f,
) : SCAOperationDetails() {
    companion object CREATOR : Parcelable.Creator<TopUpSCAOperationDetail> {
        override fun createFromParcel(parcel: Parcel): TopUpSCAOperationDetail {
            // Reads in the same order that writeToParcel writes: toMsisdn, fromMsisdn, then the
            // float amount. Changing the order of either side would swap the sender and the
            // target.
            return TopUpSCAOperationDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<TopUpSCAOperationDetail?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toMsisdn)
        parcel.writeString(fromMsisdn)
        parcel.writeFloat(amount)
    }
}
