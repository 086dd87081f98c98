/*
 * Describes the JSON shape of a story for Gson: a preview card plus a detail that holds a list of
 * layers, each nested as its own data class. Every property is nullable and defaults to null, and
 * the classes contain no logic, so any code reading them must handle missing values itself.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoryDTO(
	@SerializedName("preview") val preview: PreviewDTO? = null,
	@SerializedName("detail") val detail: DetailDTO? = null
) {
	/**
	 * layers is null when the key is missing and empty when the JSON array is empty. Nothing here
	 * sorts the layers; priority and layerTime are carried through unchanged.
	 */
	@Keep
	data class DetailDTO(
		@SerializedName("layers") val layers: List<LayerDTO>? = null
	) {
		/**
		 * Colours, background sources and link targets are kept as raw strings, unparsed. The
		 * Boolean? flags let an absent key be told apart from an explicit false.
		 */
		@Keep
		data class LayerDTO(
			@SerializedName("id") val id: String? = null,
			@SerializedName("identifier") val identifier: String? = null,
			@SerializedName("layerTime") val layerTime: Long? = null,
			@SerializedName("priority") val priority: Int? = null,
			@SerializedName("icon") val icon: String? = null,
			@SerializedName("iconBackgroundColor") val iconBackgroundColor: String? = null,
			@SerializedName("title") val title: String? = null,
			@SerializedName("titleColor") val titleColor: String? = null,
			@SerializedName("subtitle") val subtitle: String? = null,
			@SerializedName("subtitleColor") val subtitleColor: String? = null,
			@SerializedName("detailTitle") val detailTitle: String? = null,
			@SerializedName("detailTitleColor") val detailTitleColor: String? = null,
			@SerializedName("detailTitleBold") val detailTitleBold: Boolean? = null,
			@SerializedName("description") val description: String? = null,
			@SerializedName("descriptionColor") val descriptionColor: String? = null,
			@SerializedName("descriptionBold") val descriptionBold: Boolean? = null,
			@SerializedName("backgroundType") val backgroundType: String? = null,
			@SerializedName("backgroundStatic") val backgroundStatic: String? = null,
			@SerializedName("audio") val audio: String? = null,
			@SerializedName("accessibilityText") val accessibilityText: String? = null,
			@SerializedName("typeVideo") val typeVideo: String? = null,
			@SerializedName("backgroundVideo") val backgroundVideo: String? = null,
			@SerializedName("ctaTheme") val ctaTheme: String? = null,
			@SerializedName("url") val url: String? = null,
			@SerializedName("ctaLabel") val ctaLabel: String? = null,
			@SerializedName("cta") val cta: String? = null,
			@SerializedName("titleWebView") val titleWebView: String? = null,
			@SerializedName("appSection") val appSection: String? = null
		)
	}

	/**
	 * linkType is stored beside internalUrl, webview, externalUrl and deeplink, and nothing here
	 * chooses among them, so picking the link to follow is left to callers.
	 */
	@Keep
	data class PreviewDTO(
		@SerializedName("id") val id: String? = null,
		@SerializedName("identifier") val identifier: String? = null,
		@SerializedName("mask") val mask: String? = null,
		@SerializedName("icon") val icon: String? = null,
		@SerializedName("iconColor") val iconColor: String? = null,
		@SerializedName("image") val image: String? = null,
		@SerializedName("imageSquare") val imageSquare: String? = null,
		@SerializedName("alt") val alt: String? = null,
		@SerializedName("title") val title: String? = null,
		@SerializedName("titleColor") val titleColor: String? = null,
		@SerializedName("linkType") val linkType: String? = null,
		@SerializedName("internalUrl") val internalUrl: String? = null,
		@SerializedName("webview") val webview: String? = null,
		@SerializedName("externalUrl") val externalUrl: String? = null,
		@SerializedName("deeplink") val deeplink: String? = null,
	)
}
