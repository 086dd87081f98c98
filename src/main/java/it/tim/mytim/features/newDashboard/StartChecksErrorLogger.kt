/*
 * Function object that logs any throwable at verbose level via Timber under
 * NewDashboardPresenter's tag, without rethrowing.
 */
package it.tim.mytim.features.newDashboard

import timber.log.Timber

internal object StartChecksErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logError(throwable)
    }

    private fun logError(throwable: Throwable) {
        Timber.tag(NewDashboardPresenter.TAG).v(throwable)
    }
}
