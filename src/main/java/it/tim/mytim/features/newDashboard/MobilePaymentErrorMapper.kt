/*
 * Replaces a mobile payment loading error with the PaymentInfoError value, except for an
 * Expired_Session NetworkException, which is re-emitted unchanged.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.PaymentInfoError
import it.tim.domain.models.dashboard.PaymentInformationUiModel

internal object MobilePaymentErrorMapper : (Throwable) -> SingleSource<out PaymentInformationUiModel> {
    override fun invoke(error: Throwable): SingleSource<out PaymentInformationUiModel> {
        // The code is null for non-network errors, so every such error becomes PaymentInfoError.
        val networkErrorCode = (error as? NetworkException)?.response?.code
        return when {
            networkErrorCode != "Expired_Session" -> {
                Single.just(PaymentInfoError)
            }
            else -> Single.error(error)
        }
    }
}
