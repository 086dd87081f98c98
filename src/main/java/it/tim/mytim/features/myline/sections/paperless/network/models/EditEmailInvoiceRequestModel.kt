/*
 * Request body holding one mutable, optional email string that Gson writes under the key email.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class EditEmailInvoiceRequestModel(@SerializedName("email") var email: String? = null) : BaseRequestModel()
