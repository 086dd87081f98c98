/*
 * Abstract parcelable base that groups a line's bundle, payment and modem information; subclasses
 * define the parcel format.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable

@Suppress("unused", "unchecked")
abstract class LineInformationUiModel(
    open val bundleInformation: LineBundleInformationUiModel,
    open val paymentInformation: PaymentInformationUiModel,
    open val timModemInformation: ModemInformationUiModel
) : Parcelable
