/*
 * Maps a failure from reloading payment or credit information to the PaymentInfoError value, so
 * the mobile line can still be shown, while an expired session stays an error.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.PaymentInfoError
import it.tim.domain.models.dashboard.PaymentInformationUiModel

internal object ReloadCreditInformationPaymentErrorMapper :
    (Throwable) -> SingleSource<out PaymentInformationUiModel> {
    override operator fun invoke(throwable: Throwable) = throwable.mapPaymentInfoError()

    private fun Throwable.mapPaymentInfoError(): SingleSource<out PaymentInformationUiModel> = when {
        // With no response or any other code the fallback is used.
        this is NetworkException && this.response?.code == "Expired_Session" -> Single.error(this)
        else -> Single.just(PaymentInfoError)
    }
}
