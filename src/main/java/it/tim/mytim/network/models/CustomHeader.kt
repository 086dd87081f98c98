/*
 * A mutable header name/value pair, both nullable, kept from shrinking by @Keep.
 */
package it.tim.mytim.network.models

import androidx.annotation.Keep

@Keep
data class CustomHeader(var name: String? = null, var value: String? = null)
