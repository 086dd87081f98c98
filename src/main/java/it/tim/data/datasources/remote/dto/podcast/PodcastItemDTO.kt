/*
 * Maps one podcast episode record from JSON through Gson. Every field is nullable and defaults to
 * null, so a missing key leaves that field null. duration is the only numeric field, and the keys
 * url_series and url_episode map to seriesPath and episodePath.
 */
package it.tim.data.datasources.remote.dto.podcast

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PodcastItemDTO(
	@SerializedName("podcast")
	val podcast: String? = null,
	@SerializedName("title")
	val title: String? = null,
	@SerializedName("description")
	val description: String? = null,
	@SerializedName("pubDate")
	val pubDate: String? = null,
	@SerializedName("episodeType")
	val episodeType: String? = null,
	@SerializedName("author")
	val author: String? = null,
	@SerializedName("subtitle")
	val subtitle: String? = null,
	@SerializedName("summary")
	val summary: String? = null,
	@SerializedName("encoded")
	val encoded: String? = null,
	@SerializedName("duration")
	val duration: Int? = null,
	@SerializedName("guid")
	val guid: String? = null,
	@SerializedName("enclosure")
	val enclosure: String? = null,
	@SerializedName("image")
	val image: String? = null,
	@SerializedName("url_series")
	val seriesPath: String? = null,
	@SerializedName("url_episode")
	val episodePath: String? = null
)
