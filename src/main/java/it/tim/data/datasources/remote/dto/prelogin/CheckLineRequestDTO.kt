/*
 * Request body naming a username and a line; isOverwrite and wiredNumber are mutable, so callers
 * can set them after building, while the other fields stay fixed.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckLineRequestDTO (

	@SerializedName("username")
	val username: String? = null,

	@SerializedName("line")
	val line: String? = null,

	@SerializedName("overwrite")
	var isOverwrite: Boolean = false,

	@SerializedName("social")
	val isSocial: Boolean = false,

	@SerializedName("wiredNumber")
	var wiredNumber: String? = null,

	)
