/*
 * Gson-mapped startup login payload holding version, build and credentials; every field defaults
 * to null, and a default Gson leaves null fields out of the JSON.
 */
package it.tim.mytim.features.prelogin.sections.login.dto

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class LoginInitDataDTO(
    @SerializedName(value = "version")
    val version: String? = null,
    @SerializedName(value = "build")
    val build: String? = null,
    @SerializedName(value = "username")
    val username: String? = null,
    @SerializedName(value = "password")
    val password: String? = null,
    @SerializedName(value = "ricordami")
    val rememberMe: Boolean? = null,
) {
    /**
     * Reified T lets the inline body pass T::class.java to Gson as the declared type it serializes
     * this instance with.
     */
    inline fun <reified T> toJsonString(): String {
        val gson = Gson()
        return gson.toJson(this, T::class.java)
    }
}
