/*
 * Loads a line's movements and keeps the latest result in the model of a local
 * MovementsRepository, which the other methods read. loadUserMovements fetches with the session
 * auth token and stores the result. loadCurrentModel returns the stored model, loadTrafficItems
 * searches it for the first movement with extra info, and clearMovements drops it. Until
 * loadUserMovements has succeeded, the readers see only empty or default data.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.line.movements.MovementsUiModel
import it.tim.domain.models.line.movements.TrafficItemUiModel
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.features.movements.MovementsRepository
import it.tim.mytim.shared.view_utils.ResourceManager
import it.tim.mytim.utils.FormatUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreditsAndDebitsInteractor : SessionInteractor(), KoinComponent {

    private val movementsRepository = MovementsRepository()

    /**
     * This is fully qualified because its simple name clashes with the feature MovementsRepository
     * imported above.
     */
    private val domainRepository by inject<it.tim.domain.repositories.line.movements.MovementsRepository>()

    private val schedulerProvider by inject<SchedulerProvider>()

    private val resourceManager by inject<ResourceManager>()

    // Emits the first movement that has extra info, or completes empty
    private fun emitTrafficItems(emitter: MaybeEmitter<Pair<String, List<TrafficItemUiModel>>>) {
        movementsRepository.model?.let { movs ->
            movs.sections?.forEach { section ->
                section.movementsList.forEach { movement ->
                    if (movement.moreInfo.isNotEmpty()) {

                        val title = movement.label
                        val trafficItems = movement.moreInfo.mapIndexed { i, info ->
                            val localIcon = when (i) {
                                0 -> resourceManager.topUpIcon
                                1 -> resourceManager.otherTransactionsIcon
                                2 -> resourceManager.consumptionIcon
                                else -> -1
                            }

                            TrafficItemUiModel(
                                id = info.id,
                                leftText = info.label,
                                rightTopText = FormatUtils.removeSpace(FormatUtils.formatAmount(info.value)),
                                rightBottomText = info.details,
                                leftIcon = localIcon!!
                            )
                        }

                        emitter.onSuccess(title to trafficItems)
                        // Returning here stops both loops after the first match, so onComplete is
                        // never called after onSuccess.
                        return
                    }
                }
            }
        }

        // This is reached when no model is stored, sections is null, or no movement has moreInfo.
        emitter.onComplete()
    }

    fun clearMovements() {
        movementsRepository.model = null
    }

    fun loadTrafficItems(): Maybe<Pair<String, List<TrafficItemUiModel>>> {
        return Maybe
            .create<Pair<String, List<TrafficItemUiModel>>> { emitTrafficItems(it) }
            .subscribeOn(schedulerProvider.mainScheduler)
    }

    fun loadUserMovements(period: String): Single<MovementsUiModel> {
        return authToken
            .flatMap { token -> domainRepository.getMovements(token, period) }
            .map { movs ->
                movementsRepository.model = movs
                movs
            }
    }

    fun loadCurrentModel(): Single<MovementsUiModel> {
        // After clearMovements, or before any load, this yields a default MovementsUiModel rather
        // than an error.
        return Single.fromCallable { movementsRepository.model ?: MovementsUiModel() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
