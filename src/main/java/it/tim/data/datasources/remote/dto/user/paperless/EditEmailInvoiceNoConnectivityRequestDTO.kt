/*
 * Request body carrying msisdn, email and token strings under matching JSON keys; all three are
 * vars, so a caller may build it empty and fill them later.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class EditEmailInvoiceNoConnectivityRequestDTO(
    @SerializedName("msisdn")
    var msisdn: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("token")
    var token: String? = null
) : BaseRequestModel()
