/*
 * Maps a public-home story DTO into a single domain `Story` whose layers come from the DTO's
 * detail section. The story always opens the detail view, has priority 0 and uses the default icon
 * background color. Fields with no counterpart in this DTO are filled with empty strings or false.
 * Each layer resolves its trimmed cta to an action model, or null for any unlisted type.
 */
package it.tim.data.extensions

import android.graphics.Color
import it.tim.domain.models.common.ActionType
import it.tim.domain.models.common.ActionType.ANGIE
import it.tim.domain.models.common.ActionType.INTERNAL_SECTION
import it.tim.domain.models.common.ActionType.OPEN_HISTORY_DETAIL
import it.tim.domain.models.common.ActionType.URL
import it.tim.domain.models.common.ActionType.WEBVIEW
import it.tim.domain.models.dashboard.Layer
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryAngieActionUiModel
import it.tim.domain.models.dashboard.StoryDetailActionUiModel
import it.tim.domain.models.dashboard.StoryGenericUrlActionUiModel
import it.tim.domain.models.dashboard.StoryInternalSectionActionUiModel
import it.tim.domain.models.dashboard.StoryWebViewActionUiModel
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO

/**
 * Fallback handed to every `toColorOrDefault` call in this file.
 */
private val defaultColor = Color.parseColor("#00ffff")

/**
 * The identifier is taken from the layer title. `subtitleIcon` and `ctaIcon` are always empty. The
 * media fields are copied as they are, without trimming. Blank `backgroundType` and `ctaTheme`
 * become "static" and "Light".
 */
internal fun StoryDTO.DetailDTO.LayerDTO.toLayer() = Layer(
    id = this.id,
    identifier = this.title.orEmpty().trim(),
    icon = this.icon,
    iconColor = this.iconBackgroundColor?.trim().toColorOrDefault(defaultColor),
    title = this.title,
    titleColor = this.titleColor?.trim().toColorOrDefault(defaultColor),
    time = this.layerTime,
    priority = this.priority,
    subtitle = this.subtitle,
    subtitleColor = this.subtitleColor?.trim().toColorOrDefault(defaultColor),
    subtitleIcon = "",
    detailTitle = this.detailTitle.orEmpty(),
    detailTitleColor = this.detailTitleColor?.trim().toColorOrDefault(defaultColor),
    detailTitleBold = this.detailTitleBold,
    description = this.description.orEmpty(),
    descriptionColor = this.descriptionColor?.trim().toColorOrDefault(defaultColor),
    descriptionBold = this.descriptionBold,
    backgroundType = this.backgroundType.orEmpty().trim().ifBlank { "static" },
    videoType = this.typeVideo,
    backgroundVideo = this.backgroundVideo,
    backgroundImage = this.backgroundStatic,
    backgroundSound = this.audio,
    ctaLabel = this.ctaLabel,
    ctaIcon = "",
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

        ANGIE -> StoryAngieActionUiModel(
            deeplink = this.url.orEmpty().trim()
        )

        // The detail action needs no extra data, so it is created empty.
        OPEN_HISTORY_DETAIL -> StoryDetailActionUiModel()

        else -> null
    }
)

/**
 * `id` and `trackingId` both come from the preview id and become empty when the preview is
 * missing; only `trackingId` is trimmed. Layers are null when the detail or its layer list is
 * missing.
 */
internal fun StoryDTO.toStory() = Story(
    id = this.preview?.id ?: "",
    trackingId = this.preview?.id.orEmpty().trim(),
    type = "",
    icon = this.preview?.icon,
    iconBackgroundColor = defaultColor,
    imgBig ="",
    imgSmall = "",
    gradient = false,
    title = this.preview?.title,
    titleColor = this.preview?.titleColor?.trim().toColorOrDefault(defaultColor),
    accessibilityText = "",
    action = StoryDetailActionUiModel(),
    priority = 0,
    layers = this.detail?.layers?.map { it.toLayer() },
)
