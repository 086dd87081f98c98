/*
 * Sealed base whose subclasses turn themselves into JSON strings through Gson.
 */
package it.tim.mytim.common.dto

import com.google.gson.Gson

sealed class WebViewDTO {
    inline fun <reified T> toJsonString(): String = Gson().toJson(this, T::class.java)
}
