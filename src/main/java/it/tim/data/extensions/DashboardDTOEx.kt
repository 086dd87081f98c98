/*
 * Builds the dashboard model from one DashboardDTO with three sections: main stories, extra story
 * modules and offers. Each section is built only when its load flag is set; otherwise it is an
 * empty StoryUiModel or an empty list.
 */
package it.tim.data.extensions

import com.google.gson.Gson
import it.tim.data.datasources.remote.dto.dashboard.DashboardDTO
import it.tim.data.datasources.remote.dto.dashboard.StoryDTO
import it.tim.data.datasources.remote.dto.shop.TopOffersResponseDTO
import it.tim.domain.models.dashboard.DashboardUiModel
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.TopOffersDataUiModel
import it.tim.mytim.utils.StringsManager

fun DashboardDTO.toDashboardUiModel(
    shownStories: List<String>,
    gson: Gson,
    stringsManager: StringsManager,
    forcedImage: Boolean,
    loadStories: Boolean,
    loadAdditionalStories: Boolean,
    loadOffers:Boolean
): DashboardUiModel {

    val story = if (loadStories) StoryDTO(maxNumbersOfStories = maxNumbersOfStories, stories = stories).toStoryUiModel(
        shownStories = shownStories,
        gson = gson
    ) else StoryUiModel()

    // Each non-null module keeps the position of its slot, so storiesModule2 gets position 2 even
    // when storiesModule1 is null; these modules ignore shownStories.
    val storiesModule = if (loadAdditionalStories) listOf(storiesModule1, storiesModule2, storiesModule3)
        .mapIndexed { index, modDTO ->
            modDTO?.let { module ->
                StoryDTO(maxNumbersOfStories = module.maxStories, stories = module.stories).toStoryUiModel(
                    shownStories = emptyList(),
                    gson = gson,
                    position = index + 1,
                    title = module.title ?: ""
                )
            }
        }.filterNotNull() else emptyList()

    // If the offers conversion does not return a TopOffersDataUiModel, the list is empty, and only
    // ShopCardUiModel entries are kept.
    val offer =
        if (loadOffers) ((TopOffersResponseDTO(sections, offers, fictitiousOffers).toTopOffersUiModel(gson, stringsManager, forcedImage) as? TopOffersDataUiModel)?.offers ?: emptyList()).filterIsInstance<ShopCardUiModel>()
        else emptyList()
    return DashboardUiModel(story = story, storiesModule = storiesModule, offer = offer)
}
