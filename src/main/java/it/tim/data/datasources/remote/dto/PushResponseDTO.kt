/*
 * Push response adding a description and a new-notification count to BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO  Push response
 */
@Keep
class PushResponseDTO : BaseResponseModel() {

    @SerializedName("description")
    var description: String? = null

    /**
     * The count is a nullable String; parse it before use.
     */
    @SerializedName("numberNewNotifications")
    var numberNewNotifications : String? =null
}
