/*
 * Process-wide holder for one optional ApiConfiguration. Reads are volatile, and
 * setConfigSynchronized writes it under a lock on the object.
 */
package com.lorveren.browser_sdk.configuration

import com.lorveren.coreSdk.configuration.ApiConfiguration

internal object ConfigObject {
    @Volatile
    var apiConfiguration: ApiConfiguration? = null

    // Method to set the configuration synchronized
    fun setConfigSynchronized(config: ApiConfiguration?) {
        synchronized(this) {
            this.apiConfiguration = config
        }
    }
}
