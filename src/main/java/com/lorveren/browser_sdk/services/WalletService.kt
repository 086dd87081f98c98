/*
 * Decides whether the wallet balance has changed by comparing a balance snapshot saved in shared
 * preferences with one fetched from the balance endpoint. hasBalanceChanged first reads the
 * snapshot through loadBalanceUpdate and answers false without any request while it is under 600
 * seconds old. Otherwise it fetches, compares conversion tallies, saves the new balance with the
 * current epoch-second time under "KINDRED_WALLET" and reports through the callback. Both methods
 * share that key, so the stored JSON must stay a BalanceUpdate.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.google.gson.Gson
import com.lorveren.browser_sdk.helpers.KindredSettings
import com.lorveren.browser_sdk.models.Balance
import com.lorveren.browser_sdk.models.BalanceUpdate
import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.SettingsExtensions

internal class WalletService(context: Context, val coreSettings: CoreSettings): SettingsExtensions(context) {

    val requestManager: RequestManager by lazy {
        RequestManager(coreSettings.coreConfiguration.apiConfiguration, this.coreSettings)
    }

    val kindredSettings: KindredSettings by lazy {
        KindredSettings(context, coreSettings.coreConfiguration)
    }
    private val gson: Gson = Gson()
    private var tallyCheckEnabled: Boolean = true

    /**
     * Whole seconds, the same unit as updatedOn; e.g. stored 1000 and now 1599 gives 599, below
     * 600, so no request is made.
     */
    private fun currentEpochSeconds(): Long = System.currentTimeMillis() / 1000

    fun hasBalanceChanged(callback: (Boolean) -> Unit) {
        // Skip the request while the stored balance is less than 600 seconds old
        val balanceUpdate = loadBalanceUpdate()
        balanceUpdate?.let {
            KindredLog.info("${this.classTag()}:wallet", "$it 600 ${currentEpochSeconds()} ${currentEpochSeconds()-it.updatedOn}")
            if (currentEpochSeconds()-it.updatedOn < 600) {
                callback(false)
                return
            }
        }

        // Each branch of the success and error handlers below calls callback exactly once.
        requestManager.get(kindredSettings.balancePath, true,{ newBalance->
            KindredLog.debug("${this.classTag()}:wallet", "$newBalance")
            // Without the tally check, always report a change
            if (!tallyCheckEnabled) {
                callback(true)
                return@get
            }
            // No balance returned, report no change
            if (newBalance==null) {
                callback(false)
                return@get
            }
            // Changed if the stored conversions tally is lower than the new one
            val shouldCall = balanceUpdate?.balance?.conversionsTally?.let { stored ->
                newBalance.conversionsTally?.let { stored<it }
            } ?: false

            // The snapshot and its timestamp are saved only on this path. For example, stored
            // tally 3 and new tally 5 gives true, while 5 and 5 gives false. With no stored
            // snapshot or a missing tally the result is false, but a baseline is still saved.
            val jsonObject = gson.toJson(BalanceUpdate(newBalance, currentEpochSeconds()))
            setItem("KINDRED_WALLET", jsonObject)
            callback(shouldCall)
        }, { error, message ->
            KindredLog.error("${this.classTag()}:wallet", "Error: $message")
            // In error state return false, don't call
            callback(false)
        }, Balance::class.java)
    }

    /**
     * Returns null for a missing or empty entry; parse errors from Gson are not caught here.
     */
    fun loadBalanceUpdate(): BalanceUpdate? {
        val json = sharedPreferences.getString("KINDRED_WALLET", null)
        if (json==null || json.isEmpty()) return null
        return gson.fromJson(json, BalanceUpdate::class.java)
    }

    companion object
}
