/*
 * Singleton error case of PaymentInformationUiModel with no fields. writeToParcel writes one int
 * and createFromParcel reads it back, which keeps the parcel position in step. Unparceling returns
 * the same object.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

object PaymentInfoError : PaymentInformationUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<PaymentInfoError> {
        override fun createFromParcel(parcel: Parcel): PaymentInfoError = PaymentInfoError.apply { parcel.readInt() }

        override fun newArray(i: Int): Array<PaymentInfoError?> = arrayOfNulls(i)
    }
}
