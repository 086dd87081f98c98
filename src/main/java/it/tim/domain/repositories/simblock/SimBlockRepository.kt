package it.tim.domain.repositories.simblock

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.simblock.SimBlockContent

/**
 * SIM block requests and their configuration.
 */
interface SimBlockRepository {
    fun getConfiguration(): Single<SimBlockContent>

    fun sendSimBlockRequest(line: String, reason: String): Completable
}
