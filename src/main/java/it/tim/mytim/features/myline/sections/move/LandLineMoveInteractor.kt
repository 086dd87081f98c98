/*
 * Supplies the presenter with Rx streams for contract data, profile info, the contract PDF and
 * line-ceasing confirmation. Repositories are injected lazily through Koin. Line-specific calls
 * first resolve the selected line from the SessionInteractor base, then pass its raw number to the
 * contract-data repository.
 */
package it.tim.mytim.features.myline.sections.move

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.domain.models.line.contractdata.PdfDataUiModel
import it.tim.domain.models.profile.ProfileInfoUiModel
import it.tim.domain.repositories.LandLineContractDataRepository
import it.tim.domain.repositories.ProfileRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LandLineMoveInteractor : SessionInteractor(), KoinComponent {

    private val contractDataRepository: LandLineContractDataRepository by inject()
    private val profileRepository: ProfileRepository by inject()

    fun downloadPdf(pdfData: PdfDataUiModel): Single<String> {
        // This is the only method that sets a scheduler; the others leave subscription threading
        // to the caller.
        return contractDataRepository.generateContractPdf(pdfDataUiModel = pdfData).subscribeOn(Schedulers.computation())
    }

    fun getContractData(): Single<LandLineContractDataUiModel> {
        // The repository is queried only after the selected line resolves, and a failed lookup
        // ends the stream with that error.
        return getSelectedLineSingle().flatMap { contractDataRepository.getLandLineContractData(it.lineNumberRaw) }
    }

    fun getProfileInfo(): Single<ProfileInfoUiModel> = profileRepository.getProfileInfo()

    /**
     * Number of the selected line, sent to the contract-data page as its service number.
     */
    fun getPhoneNumber(): Single<String> = getSelectedLineSingle().map { it.lineNumberRaw }

    fun checkCeasingLine(): Completable {
        return getSelectedLineSingle().flatMapCompletable {
            // Completes or fails with the repository's confirmation for the selected line.
            contractDataRepository.confirmContractData(it.lineNumberRaw)
        }
    }
}
