/*
 * Request body carrying the old and new password under the oldPasswd and newPasswd keys.
 */
package it.tim.mytim.features.profile.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModifyPasswordRequestModel(
    @SerializedName("oldPasswd") var oldPasswd: String? = null,
    @SerializedName("newPasswd") var newPasswd: String? = null
)
