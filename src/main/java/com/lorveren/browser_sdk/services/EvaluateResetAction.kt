/*
 * Resets the service's showing flag to false and then asks the service to refresh, whether called
 * as a function or through resetAndRefresh.
 */
package com.lorveren.browser_sdk.services

internal class EvaluateResetAction(
    private val service: MerchantAppsAutoCouponsService
) : () -> Unit {
    override fun invoke() = resetAndRefresh()

    fun resetAndRefresh() {
        service.showing = false
        service.refresh()
    }
}
