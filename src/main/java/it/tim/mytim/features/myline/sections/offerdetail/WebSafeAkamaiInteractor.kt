/*
 * Gets an Akamai JWT for the currently selected line from the injected repository.
 */
package it.tim.mytim.features.myline.sections.offerdetail

import io.reactivex.Single

import it.tim.domain.repositories.offers.AkamaiJWTRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebSafeAkamaiInteractor : SessionInteractor(), KoinComponent {

    private val jwtRepository: AkamaiJWTRepository by inject ()
    /**
     * The token request starts only after selectedLineSingle emits, and an error there fails the
     * result too.
     */
    fun getJWT(): Single<String> = selectedLineSingle.flatMap {
        it.lineNumberRaw
        jwtRepository.getAkamaiJwt(it.lineNumberRaw)
    }
}
