/*
 * Describes one vendor for Gson-mapped JSON: its ID and name, the purpose and feature IDs it
 * declares, URLs, and cookie and storage settings with retention data.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Vendor(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("purposes") val purposes: List<Long>,
    val legIntPurposes: List<Long>,
    val flexiblePurposes: List<Long>,
    val specialPurposes: List<Long>,
    @SerializedName("features") val features: List<Long>,
    val specialFeatures: List<Long>,
    @SerializedName("urls") val urls: List<URL>,
    @SerializedName("dataDeclaration") val dataDeclaration: List<Long>,
    @SerializedName("deviceStorageDisclosureUrl") val deviceStorageDisclosureUrl: String,
    val usesCookies: Boolean,
    val cookieRefresh: Boolean,
    val usesNonCookieAccess: Boolean,
    val cookieMaxAgeSeconds: Long,
    val dataRetention: DataRetention
)
