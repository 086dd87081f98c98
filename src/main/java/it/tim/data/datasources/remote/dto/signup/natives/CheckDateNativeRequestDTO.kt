/*
 * Wraps a date-of-birth string that Gson serializes under the key "dob".
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CheckDateNativeRequestDTO(
    @SerializedName("dob")
    val dob: String? = null
)
