/*
 * Fetches a line's services through the injected MyLineRepository and returns its Single
 * unchanged.
 */
package it.tim.mytim.features.myline.sections.myserviceslist

import io.reactivex.Single

import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyServiceListInteractor : SessionInteractor(), KoinComponent {

    private val myLineRepository: MyLineRepository by inject()

    /**
     * Both arguments are forced with !!, so a null one throws NullPointerException when this is
     * called, not as a Single error.
     */
    fun fetchMyServices(lineNumber: String?, family: String?): Single<MyServicesResponseDTO> = myLineRepository.getMyServices(lineNumber!!, family!!)
}
