/*
 * Sealed Parcelable base for payment-information states, implemented here by PaymentInfoError.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable

sealed interface PaymentInformationUiModel : Parcelable
