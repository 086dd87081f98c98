package it.tim.mytim.features.sca_payment_flow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The amount of a shop purchase that goes through strong customer authentication.
 */
@Keep
class ShopSCAOperationDetail(var amount: Double) : SCAOperationDetails() {
    companion object CREATOR : Parcelable.Creator<ShopSCAOperationDetail> {
        override fun createFromParcel(parcel: Parcel): ShopSCAOperationDetail {
            return ShopSCAOperationDetail(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ShopSCAOperationDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only amount is parcelled, as in the other operation details.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
    }
}
