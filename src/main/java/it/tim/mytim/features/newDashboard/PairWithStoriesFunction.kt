/*
 * Attaches a list of stories to a fixed line model, giving the pair that LoadFeaturedForLine emits
 * when history is found.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.common.ConsistenceLineUiModel
import kotlin.Pair

internal class PairWithStoriesFunction(
    private val model: ConsistenceLineUiModel
) : (List<String>) -> Pair<ConsistenceLineUiModel, List<String>> {
    override fun invoke(stories: List<String>): Pair<ConsistenceLineUiModel, List<String>> {
        return model to stories
    }
}
