/*
 * Locates a coupon box by one required XPath element, with optional element lists for actions
 * before, after, and on failure to find it.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so holders can swap elements after parsing.
 */
@Keep
data class CouponBox(
    @SerializedName("xPathElement") var xPathElement: XPathElement,
    @SerializedName("actionsOnFailureToFind") var actionsOnFailureToFind: List<XPathElement>?,
    @SerializedName("actionsBefore") var actionsBefore: List<XPathElement>?,
    @SerializedName("actionsAfter") var actionsAfter: List<XPathElement>?,
)
