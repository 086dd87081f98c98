/*
 * Describes the dashboard stories response as Gson-mapped data classes. The top level holds a list
 * of stories, and each story holds its own list of layers, so the data nests three deep. Every
 * JSON key is fixed by SerializedName rather than by the Kotlin property name. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing from
 * the payload keep those defaults.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops the shrinker from removing or renaming these classes, so Gson can still find their
 * fields by reflection. The JSON key "id" is read into msisdn, so any rename must keep the
 * SerializedName value as it is. The class extends BaseResponseModel, so it also carries whatever
 * that base class declares. Fields left out of the payload stay null.
 */
@Keep
data class StoryDTO(
    @SerializedName("id")
    val msisdn: String? = null,
    @SerializedName("maxNumbersOfStories")
    val maxNumbersOfStories: Int? = null,
    @SerializedName("stories")
    val stories: List<Stories>? = null
) : BaseResponseModel() {

    /**
     * Describes one layer inside a story. Every property is nullable, so a layer with only some
     * keys still parses. The parameters field reuses the ParameterDTO type nested in
     * QuickActionsDataDTO.ActionDTO and is declared as a MutableList, so code holding it can add
     * or remove entries after parsing.
     */
    @Keep
    data class Layers(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("iconBackgroundColor")
        val iconBackgroundColor: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("titleColor")
        val titleColor: String? = null,
        @SerializedName("layerTime")
        val layerTime: Long? = null,
        @SerializedName("priority")
        val priority: Int? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("subtitleColor")
        val subtitleColor: String? = null,
        @SerializedName("subtitleIcon")
        val subtitleIcon: String? = null,
        @SerializedName("detailTitle")
        val detailTitle: String? = null,
        @SerializedName("detailTitleColor")
        val detailTitleColor: String? = null,
        @SerializedName("detailTitleBold")
        val detailTitleBold: Boolean? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("descriptionColor")
        val descriptionColor: String? = null,
        @SerializedName("descriptionBold")
        val descriptionBold: Boolean? = null,
        @SerializedName("backgroundType")
        val backgroundType: String? = null,
        @SerializedName("typeVideo")
        val typeVideo: String? = null,
        @SerializedName("backgroundVideo")
        val backgroundVideo: String? = null,
        @SerializedName("backgroundStatic")
        val backgroundStatic: String? = null,
        @SerializedName("audio")
        val audio: String? = null,
        @SerializedName("ctaLabel")
        val ctaLabel: String? = null,
        @SerializedName("ctaIcon")
        val ctaIcon: String? = null,
        @SerializedName("ctaTheme")
        val ctaTheme: String? = null,
        @SerializedName("cta")
        val cta: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("titleWebView")
        val titleWebView: String? = null,
        @SerializedName("clientNameSSo")
        val clientNameSSo: String? = null,
        @SerializedName("appSection")
        val appSection: String? = null,
        @SerializedName("parameters")
        val parameters: MutableList<QuickActionsDataDTO.ActionDTO.ParameterDTO>? = null,
        @SerializedName("accessibilityText")
        val accessibilityText: String? = null
    )

    /**
     * Describes one story card. offerTechnicalDetails stays a raw Gson JsonObject tree and is not
     * mapped to typed fields. gradient is the only non-nullable property here: when its key is
     * missing, it keeps the default false. priority is the only var, so it can be reassigned after
     * parsing, and its new value is seen by every holder of the same instance.
     */
    @Keep
    data class Stories(
        @SerializedName("offerTechnicalDetails")
        val offerTechnicalDetails: JsonObject? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("iconBackgroundColor")
        val iconBackgroundColor: String? = null,
        @SerializedName("imgBig")
        val imgBig: String? = null,
        @SerializedName("imgSmall")
        val imgSmall: String? = null,
        @SerializedName("gradient")
        val gradient: Boolean = false,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("titleColor")
        val titleColor: String? = null,
        @SerializedName("accessibilityText")
        val accessibilityText: String? = null,
        @SerializedName("cta")
        val cta: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("titleWebView")
        val titleWebView: String? = null,
        @SerializedName("clientNameSSo")
        val clientNameSSo: String? = null,
        @SerializedName("appSection")
        val appSection: String? = null,
        @SerializedName("priority")
        var priority: Int? = null,
        @SerializedName("layers")
        val layers: List<Layers>? = null
    )
}
