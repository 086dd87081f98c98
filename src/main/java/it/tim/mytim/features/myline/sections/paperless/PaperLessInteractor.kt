/*
 * Wraps the paperless repository for the paperless screens, passing each call straight through and
 * returning the repository's Rx stream. The repository is resolved from Koin lazily, on the first
 * call that reads it. Only the status method changes the thread its result is observed on.
 */
package it.tim.mytim.features.myline.sections.paperless

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.SendEmailVerifyRequestDTO
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel
import it.tim.domain.models.user.paperless.PaperLessIp2CliUiModel
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel
import it.tim.domain.repositories.PaperlessRepository
import it.tim.mytim.core.BaseInteractor

import kotlin.Lazy

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaperLessInteractor :
    BaseInteractor(),
    KoinComponent {
    /**
     * Lazy injection means the Koin lookup runs on the first access to value, so a missing binding
     * shows up then rather than when the interactor is built.
     */
    private val repository: Lazy<PaperlessRepository> = inject<PaperlessRepository>()

    /**
     * Clearing means saving a request whose email is null, through the same save call used for
     * real addresses.
     */
    fun clearInvoiceEmail(
        lineNumber: String
    ): Completable = repository.value.saveInvoiceEmail(lineNumber, EditEmailInvoiceRequestDTO(null))

    fun getEmailStatus(lineNumber: String): Single<PaperLessEmailStatusUiModel> = repository.value.getPaperlessEmailStatus(lineNumber = lineNumber)

    /**
     * Fetches the general paperless status, not the email status, and delivers the result on the
     * Android main thread; the other methods leave scheduling to the caller.
     */
    fun getEmailStatusOnMainThread(lineNumber: String): Single<PaperLessStatusUiModel> = repository.value
        .getPaperlessStatus(lineNumber = lineNumber)
        .observeOn(AndroidSchedulers.mainThread())

    fun getRepository(): PaperlessRepository = repository.value

    fun getIp2Cli(): Single<PaperLessIp2CliUiModel> = repository.value.getPaperlessIp2Cli()

    /**
     * A null msisdn is put into the request as it is.
     */
    fun sendEmailVerifyCode(msisdn: String?): Single<String> = repository.value.sendEmailVerify(SendEmailVerifyRequestDTO(msisdn = msisdn))
}
