/*
 * Turns a stored deal-summary JSON string into a DealSummary, accepting either the current nested
 * shape or the older flat shape that DealSummaryV1 describes. Flat input is rebuilt by moving its
 * store fields into a Deal object. Any parse or mapping failure gives null instead of an
 * exception.
 */
package com.lorveren.browser_sdk.services.migrationService

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorveren.browser_sdk.models.Deal
import com.lorveren.browser_sdk.models.DealSummary
import com.lorveren.browser_sdk.models.DealSummaryV1
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag

class MigrationService {
    class DealSummaryMigration(private val gson: Gson) {
        fun parseDealSummary(jsonString: String): DealSummary? {
            val jsonElement = JsonParser.parseString(jsonString)
            return kotlin.runCatching {
                // The only check of the format is whether the top-level object has a "deal" key,
                // so any object without it is treated as V1. A top-level array makes asJsonObject
                // throw inside runCatching, which gives null.
                if (jsonElement.asJsonObject.has("deal")) {
                    gson.fromJson(jsonString, DealSummary::class.java)
                } else {
                    migrateFromV1(jsonString)
                }
            }.getOrNull()
        }

        private fun migrateFromV1(jsonString: String): DealSummary? {
            try {
                // Each flat V1 field is copied as-is into the nested Deal. On any exception the
                // error is logged and the method falls through to return null.
                val oldSummary = gson.fromJson(jsonString, DealSummaryV1::class.java)
                val newSummary = DealSummary(
                    codes = oldSummary.codes,
                    deal = Deal(
                        cashback = oldSummary.cashback,
                        cashbackType = oldSummary.cashbackType,
                        currency = oldSummary.currency,
                        domains = oldSummary.domains,
                        id = oldSummary.id,
                        logo = oldSummary.logo,
                        storeId = oldSummary.storeId,
                        storeName = oldSummary.storeName
                    ),
                    earthmarkRating = oldSummary.earthmarkRating
                )
                return newSummary
            } catch (ex: Exception) {
                KindredLog.error(classTag(this), "Error migrating DealSummary $ex")
            }
            return null
        }
    }
}
