/*
 * Parcelable line information for a mobile line, holding bundle and payment data and always
 * passing TimModemError as the modem information. Only the bundle and payment fields are
 * parcelled, each with its class name. The modem value is not written, and a rebuilt instance gets
 * TimModemError again from the constructor.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class MobileLineInformationUiModel(
    override val bundleInformation: LineBundleInformationUiModel,
    override val paymentInformation: PaymentInformationUiModel
) : LineInformationUiModel(bundleInformation, paymentInformation, TimModemError) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(bundleInformation, flags)
            writeParcelable(paymentInformation, flags)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<MobileLineInformationUiModel> {
        /**
         * Reads in write order, and a null entry fails on the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = MobileLineInformationUiModel(
                bundleInformation = parcel.readParcelable(MobileLineInformationUiModel::class.java.classLoader)!!,
                paymentInformation = parcel.readParcelable(MobileLineInformationUiModel::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<MobileLineInformationUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileLineInformationUiModel> = Creator()
    }
}
