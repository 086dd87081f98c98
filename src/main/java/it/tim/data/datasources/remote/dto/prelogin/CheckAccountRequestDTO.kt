/*
 * Carries a username and password as the JSON body of an account check.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckAccountRequestDTO(@SerializedName("username") val username: String, @SerializedName("password") val password: String)
