/*
 * Holds a required amount as an SCA operation detail whose Parcel form is a single double, written
 * by writeToParcel and read back by CREATOR.
 */
package it.tim.mytim.features.sca_payment_flow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class FwaScaOperationDetails(var amount: Double) : SCAOperationDetails() {
    companion object CREATOR : Parcelable.Creator<FwaScaOperationDetails> {
        override fun createFromParcel(parcel: Parcel): FwaScaOperationDetails {
            return FwaScaOperationDetails(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<FwaScaOperationDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
    }
}
