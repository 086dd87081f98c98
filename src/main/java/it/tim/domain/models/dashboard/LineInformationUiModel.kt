package it.tim.domain.models.dashboard

import android.os.Parcelable

/**
 * Subclasses choose timModemInformation when they are built; it cannot be overridden like the
 * other two properties.
 */
@Suppress("unused", "unchecked")
abstract class LineInformationUiModel(
    open val bundleInformation: LineBundleInformationUiModel,
    open val paymentInformation: PaymentInformationUiModel,
    val timModemInformation: ModemInformationUiModel
) : Parcelable
