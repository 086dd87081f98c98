/*
 * Turns a failure from loading line bundle data into a value the stream can carry on with, so one
 * failed load yields a LineBundleError value instead of ending the stream; an expired session is
 * the one case kept as an error.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.LineBundleError
import it.tim.domain.models.dashboard.LineBundleInformationUiModel

internal object ReloadBundleDataLineErrorMapper :
    (Throwable) -> SingleSource<out LineBundleInformationUiModel> {
    override operator fun invoke(throwable: Throwable) = throwable.mapExpiredSessionError()

    private fun Throwable.mapExpiredSessionError(): SingleSource<out LineBundleInformationUiModel> = when {
        // A null response or any other code goes to the fallback branch; only this exact code is
        // re-emitted unchanged.
        this is NetworkException && this.response?.code == "Expired_Session" -> Single.error(this)
        else -> Single.just(LineBundleError)
    }
}
