/*
 * Gson model of a single template: a string id, an optional package id and version, and the
 * required nested TemplateData.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Template(
    @SerializedName("id") var id: String = "",
    @SerializedName("packageId") var packageId: String? = "",
    @SerializedName("version") var version: String? = "",
    @SerializedName("templateData") var templateData: TemplateData
)
