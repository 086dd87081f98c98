package org.fenberex.obfuscated

import android.content.Context

/**
 * Flag of a ticket purchase sent by SMS and still waiting for its confirmation, kept in the app's
 * preferences.
 */
object PurchasePrefs {

    private const val PREFS_NAME = "ticketing_purchase"
    private const val KEY_PURCHASE_PENDING = "purchase_pending"

    @JvmStatic
    fun setPurchasePending(context: Context?, pending: Boolean) {
        context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ?.edit()
            ?.putBoolean(KEY_PURCHASE_PENDING, pending)
            ?.apply()
    }
}
