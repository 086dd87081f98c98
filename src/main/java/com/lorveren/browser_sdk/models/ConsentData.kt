/*
 * Holds a consent vendor list that Gson reads from JSON: version numbers, a last-updated string,
 * and lists of purposes, features, vendors and data categories, each empty by default when built
 * in Kotlin.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming members, so unannotated properties such as cmpId still match
 * their JSON keys by name.
 */
@Keep
data class ConsentData(
    @SerializedName("cmpVersion") val cmpVersion: Int?,
    val cmpId: Int?,
    val gvlSpecificationVersion: Int,
    val vendorListVersion: Int,
    val tcfPolicyVersion: Int,
    @SerializedName("lastUpdated") val lastUpdated: String,
    @SerializedName("purposes") val purposes: List<Purpose> = listOf(),
    val specialPurposes: List<Feature> = listOf(),
    @SerializedName("features") val features: List<Feature> = listOf(),
    val specialFeatures: List<Feature> = listOf(),
    @SerializedName("vendors") val vendors: List<Vendor> = listOf(),
    @SerializedName("dataCategories") val dataCategories: List<Feature> = listOf()
)
