/*
 * Turns any failure into a TimModemError value, except a NetworkException whose response code is
 * Expired_Session, which is re-emitted as an error.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.ModemInformationUiModel
import it.tim.domain.models.dashboard.TimModemError

internal object LandLineModemErrorMapper : (Throwable) -> SingleSource<out ModemInformationUiModel> {
    override fun invoke(error: Throwable): SingleSource<out ModemInformationUiModel> {
        val networkErrorCode = (error as? NetworkException)?.response?.code
        return when {
            // A null code, from non-network errors, also maps to TimModemError.
            networkErrorCode != "Expired_Session" -> {
                Single.just(TimModemError)
            }
            else -> Single.error(error)
        }
    }
}
