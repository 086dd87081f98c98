/*
 * Response with two nullable flags, overwrite and oldAccount, each defaulting to false when built
 * in Kotlin; readers must still handle null.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CheckAccountResponseDTO(

	@SerializedName("overwrite")
	var isOverwrite: Boolean? = false,

	@SerializedName("oldAccount")
	var isOldAccount: Boolean? = false

) : BaseResponseModel()
