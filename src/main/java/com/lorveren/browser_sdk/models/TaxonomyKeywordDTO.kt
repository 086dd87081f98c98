/*
 * Maps a JSON object with term and id keys onto one keyword.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxonomyKeywordDTO(
	@SerializedName("term")
	val term: String,
	@SerializedName("id")
	val id: Int,
)
