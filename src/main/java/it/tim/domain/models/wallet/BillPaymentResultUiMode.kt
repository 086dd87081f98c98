/*
 * Flattens a bill payment's error code, status and transaction id into a Parcel and rebuilds them,
 * so the result can travel as an Android Parcelable. The nested Creator, which CREATOR publishes,
 * reads the three strings back in the order they were written.
 */
package it.tim.domain.models.wallet

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class BillPaymentResultUiMode(
    val errorCode: String,
    val status: String,
    val transactionId: String
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is errorCode, status, transactionId. All three are strings, so a mismatch
        // would not fail and would instead shuffle the values.
        parcel.writeString(errorCode)
        parcel.writeString(status)
        parcel.writeString(transactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BillPaymentResultUiMode> {
        /**
         * Reads happen by position in write order, and !! relies on the constructor properties
         * being non-null.
         */
        override fun createFromParcel(parcel: Parcel): BillPaymentResultUiMode {
            return BillPaymentResultUiMode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BillPaymentResultUiMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPaymentResultUiMode> = Creator()
    }
}
