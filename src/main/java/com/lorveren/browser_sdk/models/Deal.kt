/*
 * Gson-mapped cashback deal for a store: amount and type, optional currency, logo and domain list,
 * plus deal id, store id and store name.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kotlin-side defaults give zero cashback and empty strings when those arguments are left out.
 */
@Keep
data class Deal(
    @SerializedName("cashback") val cashback: Double = 0.0,
    @SerializedName("cashbackType") val cashbackType: String = "",
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("domains") val domains: List<String>? = null,
    @SerializedName("id") val id: String = "",
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("storeId") val storeId: String = "",
    @SerializedName("storeName") val storeName: String = ""
)
