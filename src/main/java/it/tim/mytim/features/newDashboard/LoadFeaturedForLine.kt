/*
 * Pairs a line with its stored history strings when the feature is enabled, and otherwise with an
 * empty list.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Maybe
import io.reactivex.SingleSource
import it.tim.domain.models.common.ConsistenceLineUiModel
import kotlin.Pair

internal class LoadFeaturedForLine(
    private val enabled: Boolean,
    private val interactor: DashboardInteractor
) : (ConsistenceLineUiModel) -> SingleSource<out Pair<ConsistenceLineUiModel, List<String>>> {
    override fun invoke(model: ConsistenceLineUiModel): SingleSource<out Pair<ConsistenceLineUiModel, List<String>>> {
        return (if (enabled) {
            // Errors and an empty Maybe both end in the toSingle default: the model with an empty
            // list.
            interactor.observeLineHistory(model.lineNumberRaw).map(PairWithStoriesFunction(model)).onErrorComplete()
        } else {
            Maybe.empty()
        }).toSingle(model to emptyList())
    }
}
