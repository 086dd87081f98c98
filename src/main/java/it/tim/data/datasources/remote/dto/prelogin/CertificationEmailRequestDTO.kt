/*
 * Request body that sends the email under the "username" key, together with a fiscal code.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CertificationEmailRequestDTO (

	@SerializedName("username")
	val email: String? = null,

	@SerializedName("fiscalcode")
	val fiscalCode: String? = null,

)
