/*
 * Declares one reactive call that fetches the ad form info model for a single line number.
 */
package it.tim.domain.repositories.ad

import io.reactivex.Single
import it.tim.domain.models.ad.InfoAdFormResponseUiModel

interface AdFormRepository {
    fun getAdFormInfo(
        lineNumber: String
    ): Single<InfoAdFormResponseUiModel>
}
