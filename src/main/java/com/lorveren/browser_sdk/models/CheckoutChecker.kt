package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The template element whose presence marks the checkout screen.
 */
@Keep
data class CheckoutChecker(
    @SerializedName("xPathElement") var xPathElement: XPathElement
)
