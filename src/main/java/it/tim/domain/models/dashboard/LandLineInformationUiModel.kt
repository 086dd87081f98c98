/*
 * Groups the bundle, payment and modem information for a landline into one parcelable model. Each
 * part is written as a nested parcelable with its class name, so any subclass of the declared part
 * type can travel, for example LandLineInfo or LineBundleError as the bundle part. The three reads
 * in CREATOR must follow the three writes in the same order.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class LandLineInformationUiModel(override val bundleInformation: LineBundleInformationUiModel,
                                      override val paymentInformation: PaymentInformationUiModel,
                                      override val timModemInformation: ModemInformationUiModel) : LineInformationUiModel(bundleInformation, paymentInformation, timModemInformation) {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The write order is bundle, payment, modem. createFromParcel reads the three parts
            // back by position in that order.
            writeParcelable(bundleInformation, flags)
            writeParcelable(paymentInformation, flags)
            writeParcelable(timModemInformation, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandLineInformationUiModel> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                LandLineInformationUiModel(
                    readParcelable(LandLineInformationUiModel::class.java.classLoader)!!,
                    readParcelable(LandLineInformationUiModel::class.java.classLoader)!!,
                    readParcelable(LandLineInformationUiModel::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LandLineInformationUiModel>(size)
        }
    }
}
