/*
 * Request body with one optional email, serialized by Gson under the key "email", on top of
 * BaseRequestModel.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class EditEmailInvoiceRequestDTO(
        @SerializedName("email") var email: String? = null
): BaseRequestModel()
