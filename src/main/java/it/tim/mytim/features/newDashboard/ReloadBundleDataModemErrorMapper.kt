/*
 * Maps a failure from loading modem data to the TimModemError value so the dashboard can still be
 * built without modem details, while an expired session is passed on as an error.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.dashboard.ModemInformationUiModel
import it.tim.domain.models.dashboard.TimModemError

internal object ReloadBundleDataModemErrorMapper :
    (Throwable) -> SingleSource<out ModemInformationUiModel> {
    override operator fun invoke(throwable: Throwable) = throwable.mapModemError()

    private fun Throwable.mapModemError(): SingleSource<out ModemInformationUiModel> {
        return when {
            // The safe call means a NetworkException with no response counts as an ordinary
            // failure and gets the fallback.
            this is NetworkException && this.response?.code == "Expired_Session" -> Single.error(this)
            else -> Single.just(TimModemError)
        }
    }
}
