/*
 * Holds a line's credit reply as Gson fills it from the JSON keys in each annotation, with every
 * field nullable and left null when its key is missing.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops code shrinking from stripping the class; note that bonus is read from the JSON key
 * bonus1, not bonus.
 */
@Keep
data class CreditResponseDTO(

    @SerializedName("numLinea")
    val numLinea : String? = null,
    @SerializedName("credito")
    val credito: String? = null,
    @SerializedName("bonus1")
    val bonus : String? = null,
    @SerializedName("dataUltimoAggiornamento")
    val dataUltimoAggiornamento: String? = null,

) : BaseResponseModel()
