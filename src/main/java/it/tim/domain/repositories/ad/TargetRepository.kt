/*
 * Declares one call that returns a list of DMP profiling models for a mobile number and token,
 * emitted together as one Single.
 */
package it.tim.domain.repositories.ad

import io.reactivex.Single
import it.tim.domain.models.ad.DmpProfilingUiModel

interface TargetRepository {
    fun getDmpProfiling(
        mobileNumber: String,
        token: String
    ): Single<List<DmpProfilingUiModel>>
}
