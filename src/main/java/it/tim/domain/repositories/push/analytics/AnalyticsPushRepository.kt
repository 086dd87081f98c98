package it.tim.domain.repositories.push.analytics

import io.reactivex.Completable

/**
 * Acknowledges analytics push notifications.
 */
interface AnalyticsPushRepository {
    fun ackReceivedPush(params: Map<String, String>): Completable
}
