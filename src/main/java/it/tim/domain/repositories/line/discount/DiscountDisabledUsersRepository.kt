/*
 * Declares one parameterless call that yields the disabled-users discount response DTO from the
 * data layer as a Single.
 */
package it.tim.domain.repositories.line.discount

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO

interface DiscountDisabledUsersRepository {
    fun getDisabledUsersDiscount(): Single<AgevolazioneDisabiliResponseDTO>
}
