/*
 * Used on the retry path of the bundle load, it swaps any failure for a LineBundleError value
 * except an expired session, which stays an error so the session handling downstream still
 * receives it.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.LineBundleError
import it.tim.domain.models.dashboard.LineBundleInformationUiModel

internal object ReloadBundleDataRetryLineErrorMapper :
    (Throwable) -> SingleSource<out LineBundleInformationUiModel> {
    override operator fun invoke(throwable: Throwable) = throwable.mapExpiredSessionError()

    private fun Throwable.mapExpiredSessionError(): SingleSource<out LineBundleInformationUiModel> = when {
        // The comparison is exact and case-sensitive; a missing response makes it false and falls
        // through.
        this is NetworkException && this.response?.code == "Expired_Session" -> Single.error(this)
        else -> Single.just(LineBundleError)
    }
}
