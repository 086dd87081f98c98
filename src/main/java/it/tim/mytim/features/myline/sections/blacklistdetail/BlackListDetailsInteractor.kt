/*
 * Gives the blacklist detail screen a thin layer over the injected MyLineRepository, where one
 * call reads a line's blacklist settings and another sends changes, each passing the repository's
 * Single straight through.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.myline.BlackListSendRequestDTO
import it.tim.data.datasources.remote.dto.myline.BlacklistResponseDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BlackListDetailsInteractor: BaseInteractor(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a MyLineRepository binding must be registered
     * before either fetch or send is called.
     */
    private val repository by inject<MyLineRepository>()

    @JvmName("repositoryOf")
    private fun getRepository() = repository


    fun fetchBlackListDetails(lineNumber: String): Single<BlacklistResponseDTO> {
        return getRepository().getBlacklist(lineNumber)
    }


    fun sendBlackListRequest(lineNumber: String, requestModel: BlackListSendRequestDTO): Single<BaseResponseModel> {
        return getRepository().sendBlacklist(lineNumber, requestModel)
    }
}
