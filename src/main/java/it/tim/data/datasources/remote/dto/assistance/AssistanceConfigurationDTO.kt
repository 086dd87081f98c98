package it.tim.data.datasources.remote.dto.assistance

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Assistance page configuration: top banners, cards and useful-information links. Each entry has a
 * `scope` (Nativo, All, Mobile, Fisso) and, for cards and links, a `cta` naming what it opens.
 * Every field is nullable, a missing key stays null.
 */
@Keep
data class AssistanceConfigurationDTO(
    @SerializedName("bannerTopList")
    val bannerTopList: List<BannerTopDTO>? = null,
    @SerializedName("cardList")
    val cardList: List<CardDTO>? = null,
    @SerializedName("usefulInformationList")
    val usefulInformationList: List<UsefulInformationDTO>? = null
) {

    @Keep
    data class BannerTopDTO(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("scope")
        val scope: String? = null
    )

    @Keep
    data class CardDTO(
        @SerializedName("priority")
        val priority: Int? = null,
        @SerializedName("scope")
        val scope: String? = null,
        @SerializedName("cta")
        val cta: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("linkLabel")
        val linkLabel: String? = null,
        @SerializedName("appSection")
        val appSection: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("webViewTitle")
        val webViewTitle: String? = null,
        @SerializedName("clientNameSSO")
        val clientNameSSO: String? = null,
        @SerializedName("parameters")
        val parameters: List<ParameterDTO>? = null
    )

    @Keep
    data class UsefulInformationDTO(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("priority")
        val priority: Int? = null,
        @SerializedName("scope")
        val scope: String? = null,
        @SerializedName("cta")
        val cta: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("appSection")
        val appSection: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("webViewTitle")
        val webViewTitle: String? = null,
        @SerializedName("clientNameSSO")
        val clientNameSSO: String? = null,
        @SerializedName("parameters")
        val parameters: List<ParameterDTO>? = null
    )

    /** A name/value pair, e.g. the Android deep link and package of an external app. */
    @Keep
    data class ParameterDTO(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val value: String? = null
    )
}
