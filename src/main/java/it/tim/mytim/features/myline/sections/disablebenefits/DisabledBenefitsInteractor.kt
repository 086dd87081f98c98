/*
 * Exposes the disabled-users discount data as a Single, handing the call straight to a repository
 * that Koin injects lazily on first use.
 */
package it.tim.mytim.features.myline.sections.disablebenefits

import io.reactivex.Single

import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO
import it.tim.domain.repositories.line.discount.DiscountDisabledUsersRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DisabledBenefitsInteractor : SessionInteractor(), KoinComponent {
    val discountRepository: DiscountDisabledUsersRepository by inject()

    /**
     * No caching or mapping happens here; each call returns whatever the repository's Single
     * emits.
     */
    fun fetchDisabledBenefits(): Single<AgevolazioneDisabiliResponseDTO> {
        return discountRepository.getDisabledUsersDiscount()
    }
}
