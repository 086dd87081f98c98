/*
 * Carries one consent feature read by Gson: an id, a name, a description, a vendor count and
 * optional illustrations, filling the ConsentInfo contract.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Feature(
    @SerializedName("id")
    override val id: Long,
    @SerializedName("name")
    override val name: String,
    @SerializedName("description")
    override val description: String,
    override val noOfVendors: Long,
    @SerializedName("illustrations")
    override val illustrations: List<String>? = null
): ConsentInfo
