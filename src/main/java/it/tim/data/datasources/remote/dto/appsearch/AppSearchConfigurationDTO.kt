/*
 * Describes the JSON shape of a search configuration that Gson reads into Kotlin objects: integer
 * limits, an optional banner, and two lists of entries that may carry name/value parameters. Every
 * property is nullable with a null default, so a key absent from the payload leaves that property
 * null. None of the types holds logic.
 */
package it.tim.data.datasources.remote.dto.appsearch

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppSearchConfigurationDTO(
    @SerializedName("version") val version: Int? = null,
    @SerializedName("numberOfCharacters") val numberOfCharacters: Int? = null,
    @SerializedName("numberLastSearch") val numberLastSearch: Int? = null,
    @SerializedName("maximumNumberOfSearches") val maximumNumberOfSearches: Int? = null,
    @SerializedName("numberResultsSearchPage") val numberResultsSearchPage: Int? = null,
    @SerializedName("maximumNumberOfSuggestion") val maximumNumberOfSuggestion: Int? = null,
    @SerializedName("bannerAngie") val bannerAngie: BannerAngieDTO? = null,
    @SerializedName("suggestionList") val suggestionList: List<SuggestionDTO>? = null,
    @SerializedName("searchList") val searchList: List<SearchDTO>? = null
) {

    /**
     * Colors, icon and url stay raw strings and are not parsed or validated here.
     */
    @Keep
    data class BannerAngieDTO(
        @SerializedName("backgroundColor") val backgroundColor: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("comicColor") val comicColor: String? = null,
        @SerializedName("comicText") val comicText: String? = null,
        @SerializedName("comicTextColor") val comicTextColor: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("titleTextColor") val titleTextColor: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("descriptionTextColor") val descriptionTextColor: String? = null,
        @SerializedName("accessibilityText") val accessibilityText: String? = null,
        @SerializedName("url") val url: String? = null
    )

    /**
     * Lists of these pairs hang off search and suggestion entries; duplicate names remain separate
     * elements.
     */
    @Keep
    data class ParameterDTO(
        @SerializedName("name") val name: String? = null,
        @SerializedName("value") val value: String? = null
    )

    /**
     * The keys titoloWebView and clientNameSSo map to differently spelled properties, so renaming
     * a property must leave its SerializedName value unchanged.
     */
    @Keep
    data class SearchDTO(
        @SerializedName("identifier") val identifier: String? = null,
        @SerializedName("phrase") val phrase: String? = null,
        @SerializedName("weight") val weight: Int? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("cta") val cta: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("titoloWebView") val webViewTitle: String? = null,
        @SerializedName("clientNameSSo") val clientNameSSO: String? = null,
        @SerializedName("parameters") val parameters: List<ParameterDTO>? = null,
        @SerializedName("appSection") val appSection: String? = null
    )

    /**
     * Shares the action fields of SearchDTO but has scope, label and priority instead of phrase
     * and weight; changes to one type do not reach the other.
     */
    @Keep
    data class SuggestionDTO(
        @SerializedName("identifier") val identifier: String? = null,
        @SerializedName("scope") val scope: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("priority") val priority: Int? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("cta") val cta: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("titoloWebView") val webViewTitle: String? = null,
        @SerializedName("clientNameSSo") val clientNameSSO: String? = null,
        @SerializedName("parameters") val parameters: List<ParameterDTO>? = null,
        @SerializedName("appSection") val appSection: String? = null
    )

}
