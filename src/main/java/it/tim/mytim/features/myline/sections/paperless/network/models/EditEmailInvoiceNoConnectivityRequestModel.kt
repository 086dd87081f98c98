/*
 * Request body with optional msisdn, email and token strings that Gson writes under the same keys;
 * each is mutable and defaults to null.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class EditEmailInvoiceNoConnectivityRequestModel(
    @SerializedName("msisdn") var msisdn: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("token") var token: String? = null
) :
    BaseRequestModel()
