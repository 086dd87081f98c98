/*
 * Enables monitoring and ensures a token when the application holds location permission, otherwise
 * disables it, so each call brings monitoring in line with the current permission.
 */
package it.tim.mytim.features.newDashboard

import it.tim.mytim.TIMApplication
import it.tim.mytim.extensions.hasLocationPermission
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager

internal suspend fun updateMonitoringToken(application: TIMApplication) {
    if (application.hasLocationPermission()) {
        // enable runs before ensureToken, so the token is requested only after monitoring is
        // switched on.
        MonitoringTokenManager.apply {
            enable(application)
            ensureToken(application)
        }
    } else {
        MonitoringTokenManager.disable(application)
    }
}
