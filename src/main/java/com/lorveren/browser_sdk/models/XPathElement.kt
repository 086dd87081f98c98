/*
 * Pairs an XPath string with an action to perform, a wait and a priority.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson may skip this constructor, so keys absent from JSON are left null.
 */
@Keep
data class XPathElement(
    @SerializedName("xpathString") var xpathString: String?,
    @SerializedName("requiredAction") var requiredAction: AccessibilityAction,
    @SerializedName("waitAfterAction") var waitAfterAction: Long? = 200,
    @SerializedName("priority") var priority: Int? = 1
)
