/*
 * Holds a fraud-check reply that Gson fills from JSON, extending BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.user.mdp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * returnCode stays null when the JSON omits that key, since every field defaults to null.
 */
@Keep
data class FraudCheckResponseDTO(
    /**
     * Codice di esito.
     */
    @SerializedName("returnCode")
    val returnCode: String? = null
): BaseResponseModel()
