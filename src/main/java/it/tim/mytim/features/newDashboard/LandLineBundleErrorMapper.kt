/*
 * Turns any landline bundle loading failure into a LineBundleError value, except an
 * expired-session network error, which is passed on unchanged as an error.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.LineBundleError
import it.tim.domain.models.dashboard.LineBundleInformationUiModel

internal object LandLineBundleErrorMapper : (Throwable) -> SingleSource<out LineBundleInformationUiModel> {
    override fun invoke(error: Throwable): SingleSource<out LineBundleInformationUiModel> {
        // Errors that are not a NetworkException, and responses without a code, give null here.
        val networkErrorCode = (error as? NetworkException)?.response?.code
        return when {
            networkErrorCode != "Expired_Session" -> {
                Single.just(LineBundleError)
            }
            else -> Single.error(error)
        }
    }
}
