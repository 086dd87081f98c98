/*
 * Converts stored app-search entities into result UI models and builds the bold-highlighted
 * snippet shown for each result. toUiModels passes every entity through toUiModel, which picks the
 * model subclass from the entity's call-to-action type and then limits the list. Every snippet
 * comes from highlightMatches, which compares words in their decomposed, hyphen-free form and uses
 * originalPrefixEnd to map the matched length back onto the original characters. The functions
 * share no state.
 */
package it.tim.data.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import it.tim.data.R
import it.tim.data.datasources.local.entities.AppSearchEntity
import it.tim.data.logging.DataModuleLogger
import it.tim.domain.models.appsearch.AngieResultUiModel
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.ExternalAppResultUiModel
import it.tim.domain.models.appsearch.GenericUrlResultUiModel
import it.tim.domain.models.appsearch.InternalSectionResultUiModel
import it.tim.domain.models.appsearch.ThirdPartResultUiModel
import it.tim.domain.models.appsearch.WebViewResultUiModel
import it.tim.domain.models.common.ActionType
import java.text.Normalizer

/**
 * Null text fields become trimmed empty strings. The end arrow appears when suggestion or
 * forcedEndIcon is set, and the suggestion start icon appears only for suggestions; -1 marks a
 * missing icon.
 */
internal fun AppSearchEntity.toUiModel(
    query: String,
    suggestion: Boolean,
    forcedEndIcon: Boolean,
    fromSearch: Boolean
): AppSearchResultUiModel? {
    // Any action type without a branch here yields null, so toUiModels drops that entity.
    return when (ActionType.fromValue(cta)) {
        ActionType.INTERNAL_SECTION ->
            InternalSectionResultUiModel(
                id = appSearchId,
                label = text,
                snippet = text.highlightMatches(query),
                icon = (icon ?: "").trim(),
                section = (appSection ?: "").trim(),
                endIcon = if (suggestion || forcedEndIcon) R.drawable.ic_search_arrow else -1,
                startIcon = if (suggestion) R.drawable.ic_search_suggestion else -1,
                searched = fromSearch,
            )

        ActionType.URL ->
            GenericUrlResultUiModel(
                id = appSearchId,
                label = text,
                snippet = text.highlightMatches(query),
                icon = (icon ?: "").trim(),
                url = (url ?: "").trim(),
                endIcon = if (suggestion || forcedEndIcon) R.drawable.ic_search_arrow else -1,
                startIcon = if (suggestion) R.drawable.ic_search_suggestion else -1,
                searched = fromSearch,
            )

        ActionType.WEBVIEW ->
            WebViewResultUiModel(
                id = appSearchId,
                label = text,
                snippet = text.highlightMatches(query),
                icon = (icon ?: "").trim(),
                url = (url ?: "").trim(),
                endIcon = if (suggestion || forcedEndIcon) R.drawable.ic_search_arrow else -1,
                startIcon = if (suggestion) R.drawable.ic_search_suggestion else -1,
                searched = fromSearch,
            )

        ActionType.THIRD_PART ->
            ThirdPartResultUiModel(
                id = appSearchId,
                label = text,
                snippet = text.highlightMatches(query),
                icon = (icon ?: "").trim(),
                clientName = (clientNameSSO ?: "").trim(),
                endIcon = if (suggestion || forcedEndIcon) R.drawable.ic_search_arrow else -1,
                startIcon = if (suggestion) R.drawable.ic_search_suggestion else -1,
                searched = fromSearch,
            )

        // The three Android parameters are looked up by trimmed, case-insensitive name, and the
        // first match in list order wins. If a parameter is absent, its field becomes an empty
        // string.
        ActionType.EXTERNAL_APP ->
            ExternalAppResultUiModel(
                id = appSearchId,
                label = text,
                snippet = text.highlightMatches(query),
                icon = (icon ?: "").trim(),
                deeplink = (
                    parameters?.find { param ->
                        "deepLinkAndroid".equals(param.name?.trim(), ignoreCase = true)
                    }?.value ?: ""
                    ).trim(),
                packageName = (
                    parameters?.find { param ->
                        "packageNameAndroid".equals(param.name?.trim(), ignoreCase = true)
                    }?.value ?: ""
                    ).trim(),
                storeLink = (
                    parameters?.find { param ->
                        "storeLinkAndroid".equals(param.name?.trim(), ignoreCase = true)
                    }?.value ?: ""
                    ).trim(),
                endIcon = if (suggestion || forcedEndIcon) R.drawable.ic_search_arrow else -1,
                startIcon = if (suggestion) R.drawable.ic_search_suggestion else -1,
                searched = fromSearch,
            )

        // For this type the entity's url is passed as the deeplink, not as a url.
        ActionType.ANGIE ->
            AngieResultUiModel(
                id = appSearchId,
                label = text,
                snippet = text.highlightMatches(query),
                icon = (icon ?: "").trim(),
                deeplink = (url ?: "").trim(),
                endIcon = if (suggestion || forcedEndIcon) R.drawable.ic_search_arrow else -1,
                startIcon = if (suggestion) R.drawable.ic_search_suggestion else -1,
                searched = fromSearch,
            )

        else -> null
    }
}

/**
 * Nulls are removed before take, so maxSearches counts only convertible entities. take throws
 * IllegalArgumentException for a negative maxSearches.
 */
internal fun List<AppSearchEntity>.toUiModels(
    maxSearches: Int,
    query: String = "",
    suggestion: Boolean = false,
    forcedEndIcon: Boolean = false,
    fromSearch: Boolean = false,
): List<AppSearchDataUiModel> =
    mapNotNull { it.toUiModel(query, suggestion, forcedEndIcon, fromSearch) }.take(maxSearches)

/**
 * Bolds, in each word of the receiver, the prefix that matches the first query word it starts
 * with. The matching ignores case, hyphens and decomposed accents. For example, "E-sim" with query
 * "es" shows a bold "E-s" followed by "im".
 */
internal fun String.highlightMatches(query: String): CharSequence {
    return try {
        // Splitting on single spaces gives empty entries for repeated spaces, and an empty entry
        // is a prefix of every word, which produces only a zero-length bold span.
        val queryWords = query.split(" ")
        val result = SpannableStringBuilder()

        split(" ").forEach { word ->
            // some words have hyphens, and we should remove them too
            val wordCmpTmp =
                Normalizer.normalize(word, Normalizer.Form.NFD).replace("-", "")
            // Only the text word is normalized, so a plain query letter such as "e" matches a word
            // starting with "è", whose decomposed form begins with "e".
            queryWords.firstOrNull { wordCmpTmp.startsWith(it, ignoreCase = true) }
                ?.let { match ->
                    // bold the matched prefix, append the rest as is
                    val span = StyleSpan(Typeface.BOLD)
                    // The start is taken before the prefix is appended, so the span covers exactly
                    // the prefix.
                    val start = result.length
                    // The query word's length is mapped back onto the original word. For example,
                    // "Ricarica" with query "ric" gives a bold "Ric" followed by "arica".
                    val end = word.originalPrefixEnd(match.length)
                    result.append(word.substring(0, end))
                    result.setSpan(
                        span,
                        start,
                        result.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The rest of the original word is appended unstyled after the bold prefix.
                    result.append(word.substring(maxOf(0, end)))
                } ?: result.append(word)

            // Each word gets a trailing space, and trim removes the final one. Repeated spaces in
            // the text are kept as empty words.
            result.append(" ")
        }

        // Trimming a SpannedString returns a subsequence that keeps the bold spans.
        SpannedString(result).trim()
    } catch (e: Exception) {
        // On any exception the plain, unstyled receiver is returned, so the result still shows the
        // label text.
        DataModuleLogger.logInfo(
            "AppSearchEntityEx",
            e.message ?: "Error highlighting data",
            e
        )

        this
    }
}

/**
 * Counts the normalized, hyphen-free length of one original character at a time and returns the
 * original index where that count first reaches normalizedLength. For example, in "e-sim" with
 * length 2, 'e' adds 1, '-' adds 0 and 's' adds 1, which returns 3.
 */
private fun String.originalPrefixEnd(normalizedLength: Int): Int {
    var count = 0
    var index = 0
    // Stops at the word's end if normalizedLength is never reached, so the result never exceeds
    // length.
    while (index < length && count < normalizedLength) {
        count += Normalizer.normalize(this[index].toString(), Normalizer.Form.NFD)
            .replace("-", "").length
        index++
    }
    return index
}
