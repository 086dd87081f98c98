/*
 * A session-aware interactor that passes push analytics parameters straight to an injected
 * repository and returns its Completable unchanged. Koin's inject resolves the repository lazily,
 * on first use.
 */
package it.tim.mytim.pushnotification

import io.reactivex.Completable
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsPushInteractor : SessionInteractor(), KoinComponent {
    private val analyticsPushRepository : AnalyticsPushRepository by inject()


    fun trackPushAnalytics(params : Map<String, String>): Completable = analyticsPushRepository.ackReceivedPush(params)
}
