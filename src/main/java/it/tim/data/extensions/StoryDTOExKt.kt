/*
 * Converts dashboard story DTOs into domain `Story`, `Layer` and `StoryUiModel` objects.
 * `toStoryUiModel` is the entry point. It drops stories without an id, pushes already shown
 * stories towards the end, and maps each kept story with `toStory`, which maps its layers with
 * `toLayer`. Both mappers resolve the trimmed cta through `ActionType.fromCta` and build the
 * matching action model, or null for any other type. `toStoryUiModel` writes the reordered
 * priority back into each DTO before `toStory` reads it, so the DTOs are changed by the call. The
 * mapped stories are then sorted ascending by priority and optionally capped.
 */
package it.tim.data.extensions

import android.graphics.Color
import com.google.gson.Gson
import it.tim.data.datasources.remote.dto.dashboard.StoryDTO
import it.tim.domain.models.common.ActionType
import it.tim.domain.models.common.ActionType.ANGIE
import it.tim.domain.models.common.ActionType.EXTERNAL_APP
import it.tim.domain.models.common.ActionType.INTERNAL_SECTION
import it.tim.domain.models.common.ActionType.OPEN_HISTORY_DETAIL
import it.tim.domain.models.common.ActionType.THIRD_PART
import it.tim.domain.models.common.ActionType.URL
import it.tim.domain.models.common.ActionType.WEBVIEW
import it.tim.domain.models.dashboard.Layer
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryAngieActionUiModel
import it.tim.domain.models.dashboard.StoryDetailActionUiModel
import it.tim.domain.models.dashboard.StoryExternalAppActionUiModel
import it.tim.domain.models.dashboard.StoryGenericUrlActionUiModel
import it.tim.domain.models.dashboard.StoryInternalSectionActionUiModel
import it.tim.domain.models.dashboard.StoryThirdPartActionUiModel
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.dashboard.StoryWebViewActionUiModel

/**
 * Fallback handed to every `toColorOrDefault` call in this file.
 */
private val defaultColor = Color.parseColor("#00FFFF")

/**
 * A null identifier becomes an empty string. A blank or missing backgroundType becomes "static",
 * and a blank or missing ctaTheme becomes "Light".
 */
internal fun StoryDTO.Layers.toLayer() = Layer(
    id = this.id,
    identifier = this.identifier.orEmpty().trim(),
    icon = this.icon,
    iconColor = iconBackgroundColor?.trim().toColorOrDefault(defaultColor),
    title = this.title,
    titleColor = this.titleColor?.trim().toColorOrDefault(defaultColor),
    time = this.layerTime,
    priority = this.priority,
    subtitle = this.subtitle,
    subtitleColor = this.subtitleColor?.trim().toColorOrDefault(defaultColor),
    subtitleIcon = this.subtitleIcon,
    detailTitle = this.detailTitle.orEmpty(),
    detailTitleColor = this.detailTitleColor?.trim().toColorOrDefault(defaultColor),
    detailTitleBold = this.detailTitleBold,
    description = this.description.orEmpty(),
    descriptionColor = this.descriptionColor?.trim().toColorOrDefault(defaultColor),
    descriptionBold = this.descriptionBold,
    backgroundType = this.backgroundType.orEmpty().trim().ifBlank { "static" },
    videoType = this.typeVideo?.trim(),
    backgroundVideo = this.backgroundVideo?.trim(),
    backgroundImage = this.backgroundStatic?.trim(),
    backgroundSound = this.audio?.trim(),
    ctaLabel = this.ctaLabel,
    ctaIcon = this.ctaIcon?.trim(),
    ctaTheme = this.ctaTheme.orEmpty().trim().ifBlank { "Light" },
    action = when (ActionType.fromCta(this.cta?.trim())) {
        INTERNAL_SECTION -> StoryInternalSectionActionUiModel(
            section = this.appSection.orEmpty().trim()
        )

        URL -> StoryGenericUrlActionUiModel(
            url = this.url.orEmpty().trim()
        )

        WEBVIEW -> StoryWebViewActionUiModel(
            webViewTitle = this.titleWebView.orEmpty(),
            url = this.url.orEmpty().trim()
        )

        THIRD_PART -> StoryThirdPartActionUiModel(
            clientName = this.clientNameSSo.orEmpty().trim(),
        )

        ANGIE -> StoryAngieActionUiModel(
            deeplink = this.url.orEmpty().trim()
        )

        OPEN_HISTORY_DETAIL -> StoryDetailActionUiModel()

        // Each value is found in `parameters` by a trimmed, case-insensitive name match, so "
        // DeepLinkAndroid " matches "deepLinkAndroid". A missing list, a missing name or a null
        // value gives an empty string.
        EXTERNAL_APP -> {
            // `find` keeps only the first matching parameter, so duplicate names after it are
            // ignored.
            val useDeeplink = this.parameters?.find {
                "deepLinkAndroid".equals(it.name?.trim(), true)
            }?.value.orEmpty().trim()
            val packageName = this.parameters?.find {
                "packageNameAndroid".equals(it.name?.trim(), true)
            }?.value.orEmpty().trim()
            val storeLink = this.parameters?.find {
                "storeLinkAndroid".equals(it.name?.trim(), true)
            }?.value.orEmpty().trim()
            StoryExternalAppActionUiModel(
                deeplink = useDeeplink,
                packageName = packageName,
                storeLink = storeLink
            )
        }

        else -> null
    }
)

/**
 * `offerTechnicalDetails` is stored as a JSON string produced by the given Gson. A null priority
 * becomes `Int.MAX_VALUE`, which places the story among the last after sorting. A cta resolving to
 * EXTERNAL_APP has no branch here and gets a null action.
 */
internal fun StoryDTO.Stories.toStory(gson: Gson) = Story(
    offerTechnicalDetails = gson.toJson(this.offerTechnicalDetails),
    id = this.id.orEmpty(),
    trackingId = this.identifier.orEmpty().trim(),
    type = this.type,
    icon = this.icon,
    iconBackgroundColor = this.iconBackgroundColor?.trim().toColorOrDefault(defaultColor),
    imgBig = this.imgBig,
    imgSmall = this.imgSmall,
    gradient = this.gradient,
    title = this.title,
    titleColor = this.titleColor?.trim().toColorOrDefault(defaultColor),
    accessibilityText = this.accessibilityText,
    action = when (ActionType.fromCta(this.cta?.trim())) {
        INTERNAL_SECTION -> StoryInternalSectionActionUiModel(
            section = this.appSection.orEmpty().trim()
        )

        URL -> StoryGenericUrlActionUiModel(
            url = this.url.orEmpty().trim()
        )

        WEBVIEW -> StoryWebViewActionUiModel(
            webViewTitle = this.titleWebView.orEmpty(),
            url = this.url.orEmpty().trim()
        )

        THIRD_PART -> StoryThirdPartActionUiModel(
            clientName = this.clientNameSSo.orEmpty().trim(),
        )

        ANGIE -> StoryAngieActionUiModel(
            deeplink = this.url.orEmpty().trim()
        )

        // The detail action is only available when the story has layers
        OPEN_HISTORY_DETAIL -> if (this.layers != null) StoryDetailActionUiModel() else null

        else -> null
    },
    priority = this.priority ?: Int.MAX_VALUE,
    layers = this.layers?.map { it.toLayer() },
)

/**
 * Returns a `StoryUiModel` whose stories are sorted by ascending priority. `shownStories` is
 * treated as ordered from oldest to latest viewed. `position` and `title` are copied unchanged
 * into the result.
 */
fun StoryDTO.toStoryUiModel(
    shownStories: List<String>,
    position: Int = 0,
    title: String = "",
    gson: Gson,
): StoryUiModel {
    /*
        Step 1 - Map the stories and sort them
     */
    val stories = this.stories?.mapNotNull {
        // Stories without an id are discarded before any priority change.
        if (it.id == null) {
            return@mapNotNull null
        }
        // Decreasing priority for already shown stories, latest viewed last
        if (shownStories.isNotEmpty()) {
            // `indexOf` returns the first occurrence, so a repeated id uses its earliest position.
            val index = shownStories.indexOf(it.id)
            if (index >= 0) {
                // The latest viewed story receives `Int.MAX_VALUE` and earlier ones slightly less.
                // For example, with shownStories [a, b, c], c gets MAX, b gets MAX-1 and a gets
                // MAX-2. This overwrites the server priority in the DTO and must run before
                // `toStory` reads it.
                it.priority = Int.MAX_VALUE - (shownStories.count() - 1 - index)
            }
        }
        // A detail story is kept only when it has at least one layer. Any other action type is
        // always mapped.
        if (OPEN_HISTORY_DETAIL != ActionType.fromCta(it.cta)) {
            it.toStory(gson)
        } else {
            if (!it.layers.isNullOrEmpty()) it.toStory(gson) else null
        }
    } ?: emptyList()

    // `sortedBy` is stable, so stories with equal priority keep their input order.
    val orderedStories = stories.sortedBy { it.priority }

    /*
        Step 2 - Apply the max number of stories if set
     */
    val maxNumbersOfStories = this.maxNumbersOfStories
    // For example, with a maximum of 5 and 3 mapped stories, `newCount` is 3 and all three are
    // kept. Without a maximum, the full sorted list is kept.
    val capStories = if (maxNumbersOfStories != null) {
        // Cap to the lower between available stories and max number
        val newCount = maxNumbersOfStories.coerceAtMost(stories.count())
        // `subList` returns a view of `orderedStories`, not a copy.
        orderedStories.subList(0, newCount)
    } else {
        // Count is unlimited, return the whole list
        orderedStories
    }

    /*
        Step 3 - Create the UI Model Object
     */
    return StoryUiModel(
        stories = capStories,
        title = title,
        position = position
    )
}
