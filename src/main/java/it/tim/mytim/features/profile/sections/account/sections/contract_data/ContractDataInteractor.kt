/*
 * Wraps the inherited profileRepository with three contact-number calls. Each call turns a null
 * line number into an empty string and returns the repository's Single unchanged.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import io.reactivex.Single

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.mytim.features.profile.ProfileInteractor

import retrofit2.http.Body

class ContractDataInteractor : ProfileInteractor() {

    /**
     * Richiedo una verifica del numero inserito
     */
    internal fun requestNumberVerification(lineNumber: String?): Single<BaseResponseModel> {
        return profileRepository.requestContactNumberCode(lineNumber.orEmpty())
    }

    /**
     * conferma il numero inserito
     */
    internal fun confirmContactNumber(lineNumber: String?, @Body confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO): Single<BaseResponseModel> {
        // This method calls verifyContactNumber, while updateContactNumber below calls the
        // repository's confirmContactNumber.
        return profileRepository.verifyContactNumber(lineNumber.orEmpty(), confirmContactNumberRequestDTO)
    }

    internal fun updateContactNumber(lineNumber: String?, @Body confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO): Single<BaseResponseModel> {
        return profileRepository.confirmContactNumber(lineNumber.orEmpty(), confirmContactNumberRequestDTO)
    }
}
