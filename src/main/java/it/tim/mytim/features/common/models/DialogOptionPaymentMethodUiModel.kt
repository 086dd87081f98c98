/*
 * Parcels a payment-method choice as its index followed by billAccountId. createFromParcel reads
 * these in the same order. The defaults are -1 and an empty string.
 */
package it.tim.mytim.features.common.models

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class DialogOptionPaymentMethodUiModel(
    val index: Int = -1,
    val billAccountId: String = ""
) : BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(billAccountId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogOptionPaymentMethodUiModel> {
        /**
         * The !! throws if the string slot holds null, which writeToParcel does not produce
         * because billAccountId is non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            DialogOptionPaymentMethodUiModel(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<DialogOptionPaymentMethodUiModel?> =
            arrayOfNulls(size)
    }
}
