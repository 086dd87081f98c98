/*
 * Holds the core settings and a RequestManager that is built once and shared with callers such as
 * SaveCharityInfoAction. clearCharityInfo resets the stored charity share through those settings.
 */
package com.lorveren.coreSdk

import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getStringSetting

class CharityService(private val coreSettings: CoreSettings) {

    /**
     * RequestManager is built on the first getRequestManager call, from the API configuration and
     * the settings, and the same instance is returned after that.
     */
    private val requestManagerLazy = lazy { RequestManager(coreSettings.coreConfiguration.api, coreSettings) }

    /**
     * Clears the stored charity information and applies the settings
     */
    fun clearCharityInfo() {
        val kkCharityId = coreSettings.getStringSetting("KKCharityId")
        // The share is set to zero whether or not a charity id was stored.
        coreSettings.putInt("KKCharityShare", 0)

        coreSettings.coreConfiguration.selectedIdentityValue
        coreSettings.coreConfiguration.selectedIdentityValue

        val diff = kkCharityId != null

        applySettings()

    }

    /**
     * Obtain the internal reference to the requestManager
     */
    fun getRequestManager(): RequestManager {
        return requestManagerLazy.value
    }

    private fun applySettings() {
        coreSettings.coreConfiguration.selectedIdentityValue
    }
}
