/*
 * A single LineInformationUiModel object whose bundle, payment and modem parts are all the error
 * objects. It is parcelled by writing one int, and reading it back returns this same instance.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

object ErrorUiModel: LineInformationUiModel(
    bundleInformation = LineBundleError,
    paymentInformation = PaymentInfoError,
    timModemInformation = TimModemError
) {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<ErrorUiModel> = Creator()

    class Creator : Parcelable.Creator<ErrorUiModel> {
        override fun createFromParcel(parcel: Parcel): ErrorUiModel {
            // The int is read and dropped so that the parcel position matches what writeToParcel
            // wrote.
            parcel.readInt()
            return ErrorUiModel
        }

        override fun newArray(size: Int): Array<ErrorUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
