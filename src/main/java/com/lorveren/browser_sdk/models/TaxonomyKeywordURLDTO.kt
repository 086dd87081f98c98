/*
 * Pairs a URL with its compressed form, read from the JSON keys url and compressed_url.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxonomyKeywordURLDTO(
	@SerializedName("url")
	val url: String,
	@SerializedName("compressed_url")
	val compressedUrl: String,
)
