/*
 * Converts the remote app-search configuration into local entities and UI models, filling missing
 * fields with empty strings, zero or fixed defaults. The configuration mapping builds the banner,
 * then narrows the suggestion list in order: it sorts by priority, keeps entries whose scope fits
 * the line type and whose cta resolves to an action, caps the count, and maps each survivor to a
 * result model. Every suggestion model shares the same arrow and suggestion icons and is never
 * marked to be remembered.
 */
package it.tim.data.extensions

import it.tim.data.R
import it.tim.data.datasources.local.entities.AppSearchEntity
import it.tim.data.datasources.remote.dto.appsearch.AppSearchConfigurationDTO
import it.tim.domain.models.appsearch.AngieResultUiModel
import it.tim.domain.models.appsearch.AppSearchBannerUiModel
import it.tim.domain.models.appsearch.AppSearchConfigurationUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.ExternalAppResultUiModel
import it.tim.domain.models.appsearch.GenericUrlResultUiModel
import it.tim.domain.models.appsearch.InternalSectionResultUiModel
import it.tim.domain.models.appsearch.ThirdPartResultUiModel
import it.tim.domain.models.appsearch.WebViewResultUiModel
import it.tim.domain.models.common.ActionType

fun AppSearchConfigurationDTO.SearchDTO.toSearchEntity(): AppSearchEntity? {
    // A search entry without a cta cannot be acted on, so it yields null instead of a defaulted
    // entity, and the caller must handle that.
    val actionCta = this.cta ?: return null
    return AppSearchEntity(
        appSearchId = this.identifier ?: "",
        text = this.phrase ?: "",
        weight = this.weight ?: 0,
        icon = this.icon,
        cta = actionCta,
        url = this.url,
        webViewTitle = this.webViewTitle,
        clientNameSSO = this.clientNameSSO,
        parameters = this.parameters,
        appSection = this.appSection
    )
}


/**
 * Text fields default to empty strings; comicTextColor feeds comicColor, while comicColor feeds
 * comicBackground.
 */
fun AppSearchConfigurationDTO.BannerAngieDTO.toBannerUiModel(): AppSearchBannerUiModel {
    return AppSearchBannerUiModel(
        icon = this.icon ?: "",
        comic = this.comicText ?: "",
        comicColor = this.comicTextColor.toColorOrDefault(),
        comicBackground = this.comicColor.toColorOrDefault(),
        title = this.title ?: "",
        titleColor = this.titleTextColor.toColorOrDefault(),
        description = this.description ?: "",
        descriptionColor = this.descriptionTextColor.toColorOrDefault(),
        contentDescription = this.accessibilityText ?: "",
        backgroundColor = this.backgroundColor.toColorOrDefault(),
        url = this.url ?: ""
    )
}
fun AppSearchConfigurationDTO.toAppSearchConfigurationUiModel(
    isMobileScope: Boolean
): AppSearchConfigurationUiModel {
    // Defaults apply only when the server omits a value: 3 characters, 5 recent searches and 10
    // results. Zero or negative values pass through unchanged.
    val safeMinChars = this.numberOfCharacters ?: 3
    val safeMaxSearches = this.maximumNumberOfSearches ?: 5
    val safeMaxResults = this.numberResultsSearchPage ?: 10

    return AppSearchConfigurationUiModel(
        minimumChars = safeMinChars,
        maxLatestSearches = safeMaxSearches,
        maxResults = safeMaxResults,
        banner = this.bannerAngie?.toBannerUiModel(),
        suggestions = this.suggestionList
            ?.sortedBy { it.priority }
            ?.filter { suggestion ->
                val suggestionScope = suggestion.scope?.trim()
                // Scope is trimmed but compared case-sensitively. On a mobile line, " Mobile " is
                // kept, while "mobile" or a null scope is dropped; "ALL" is kept on either line.
                val scopeMatch = when (suggestionScope) {
                    "ALL" -> true
                    "Mobile" -> isMobileScope
                    "Fisso" -> !isMobileScope
                    else -> false
                }
                // Filtering on the action before the cap keeps unusable suggestions out of the
                // limited slots. The cap is 5 when unset and is applied before mapping, so an
                // entry that passes here but maps to null still uses a slot.
                scopeMatch && ActionType.fromCta(suggestion.cta) != null
            }
            ?.take(maximumNumberOfSuggestion ?: 5)
            ?.mapNotNull { it.toSuggestionResultUiModel() }
            ?: emptyList()
    )
}
/**
 * Returns null when the cta does not resolve to one of the six handled action types; the
 * configuration mapping drops those through mapNotNull.
 */
fun AppSearchConfigurationDTO.SuggestionDTO.toSuggestionResultUiModel(): AppSearchResultUiModel? {
    val actionType = ActionType.fromCta(cta)

    return when (actionType) {
        ActionType.URL -> GenericUrlResultUiModel(
            id = this.identifier ?: "",
            label = this.label ?: "",
            icon = (this.icon ?: "").trim(),
            endIcon = R.drawable.ic_search_arrow,
            startIcon = R.drawable.ic_search_suggestion,
            remember = false,

            url = (this.url ?: "").trim()
        )
        ActionType.WEBVIEW -> WebViewResultUiModel(
            id = this.identifier ?: "",
            label = this.label ?: "",
            icon = (this.icon ?: "").trim(),
            endIcon = R.drawable.ic_search_arrow,
            startIcon = R.drawable.ic_search_suggestion,
            remember = false,
            url = (this.url ?: "").trim()
        )
        ActionType.INTERNAL_SECTION -> InternalSectionResultUiModel(
            id = this.identifier ?: "",
            label = this.label ?: "",
            icon = (this.icon ?: "").trim(),
            endIcon = R.drawable.ic_search_arrow,
            startIcon = R.drawable.ic_search_suggestion,
            remember = false,
            section = (this.appSection ?: "").trim()
        )

        // The three Android launch values come from the parameter list, matched by trimmed name
        // ignoring case. The first match wins and a missing parameter gives an empty string, so "
        // PackageNameAndroid" still fills packageName.
        ActionType.EXTERNAL_APP -> ExternalAppResultUiModel(
            id = this.identifier ?: "",
            label = this.label ?: "",
            icon = (this.icon ?: "").trim(),
            endIcon = R.drawable.ic_search_arrow,
            startIcon = R.drawable.ic_search_suggestion,
            remember = false,
            deeplink = (this.parameters?.find { it.name?.trim().equals("deepLinkAndroid", ignoreCase = true) }?.value ?: "").trim(),
            packageName = (this.parameters?.find { it.name?.trim().equals("packageNameAndroid", ignoreCase = true) }?.value ?: "").trim(),
            storeLink = (this.parameters?.find { it.name?.trim().equals("storeLinkAndroid", ignoreCase = true) }?.value ?: "").trim()

        )
        ActionType.THIRD_PART -> ThirdPartResultUiModel(
            id = this.identifier ?: "",
            label = this.label ?: "",
            icon = (this.icon ?: "").trim(),
            endIcon = R.drawable.ic_search_arrow,
            startIcon = R.drawable.ic_search_suggestion,
            remember = false,
            clientName = (this.clientNameSSO ?: "").trim()
        )

        // The Angie deeplink is taken from the url field rather than from the parameters.
        ActionType.ANGIE -> AngieResultUiModel(
            id = this.identifier ?: "",
            label = this.label ?: "",
            icon = (this.icon ?: "").trim(),
            endIcon = R.drawable.ic_search_arrow,
            startIcon = R.drawable.ic_search_suggestion,
            remember = false,
            deeplink = (this.url ?: "").trim()
        )
        else -> null

    }
}
