/*
 * Old and new password body for a password change; it extends no BaseRequestModel.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModifyPasswordRequestDTO(
    @SerializedName("oldPasswd")
    val oldPasswd: String? = null,
    @SerializedName("newPasswd")
    val newPasswd: String? = null
)
