/*
 * Holds an optional bill amount as an SCA operation detail that can be put in a Parcel. The amount
 * is written behind an int flag so that null survives the round trip, and equality and hashing use
 * the amount alone.
 */
package it.tim.mytim.features.sca_payment_flow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BillsScaOperationDetail(var amount: Double? = null) : SCAOperationDetails(), Parcelable {
    companion object CREATOR : Parcelable.Creator<BillsScaOperationDetail> {
        override fun createFromParcel(parcel: Parcel): BillsScaOperationDetail {
            return BillsScaOperationDetail(parcel.let {
                // A flag of 0 means the amount was null; any other value means a double follows.
                if (it.readInt() == 0) {
                    null
                } else {
                    it.readDouble()
                }
            })
        }

        override fun newArray(size: Int): Array<BillsScaOperationDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the value, or only 0 when amount is null, which matches the reads in
        // createFromParcel.
        amount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: apply { parcel.writeInt(0) }
    }

    override fun toString(): String {
        return "BillsScaOperationDetail(amount=$amount)"
    }

    override fun hashCode(): Int {
        return amount?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillsScaOperationDetail) return false

        if (amount != other.amount) return false

        return true
    }
}
