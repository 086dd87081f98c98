/*
 * Holds a nullable line number and customer reference on top of the fields inherited from
 * BaseResponseModel.
 */
package it.tim.mytim.features.bills.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class NotificaPagamentoResponseModel(
    @SerializedName("numLinea") val numLinea: String? = null,
    @SerializedName("rifCliente") val rifCliente: String? = null
) : BaseResponseModel()
