/*
 * Wraps an optional email for a check request, under the key "email".
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, so it has no data-class equals, copy or toString.
 */
@Keep
class CheckEmailNativeRequestModel(@SerializedName("email") val email: String? = null)
