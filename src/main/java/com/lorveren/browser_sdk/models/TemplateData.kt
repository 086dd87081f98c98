/*
 * Gson model of a template's contents: its version, the checkout checker, final price, coupon box
 * and submit button sections, an optional remove button, and an optional minimum Android SDK level
 * that stays null when not given.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TemplateData(
    @SerializedName("version") var version: String,
    @SerializedName("checkoutChecker") var checkoutChecker: CheckoutChecker,
    @SerializedName("finalPrice") var finalPrice: FinalPrice,
    @SerializedName("couponBox") var couponBox: CouponBox,
    @SerializedName("submitButton") var submitButton: SubmitButton,
    @SerializedName("removeButton") var removeButton: RemoveButton?,
    @SerializedName("minAndroidSDK") var minAndroidSDK: Int? = null
)
