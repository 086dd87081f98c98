package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data model used to retrieve the user info
 */
@Keep
data class UserInfoDTO(
    @SerializedName("preferred_username")
    val username: String? = null
)
