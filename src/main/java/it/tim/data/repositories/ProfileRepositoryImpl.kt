/*
 * Exposes the profile data source's suspending calls as RxJava streams for the domain layer. Each
 * private await helper runs one data-source call under runBlocking and turns a null result into a
 * NetworkException carrying a generic error. Each public method wraps one helper in
 * Single.fromCallable or Completable.fromCallable, so the blocking call starts only on
 * subscription and runs on the IO scheduler. Some pipelines then switch to the main scheduler, and
 * the two profile reads map their DTOs to UI models after that switch.
 */
package it.tim.data.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.ProfileDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.data.datasources.remote.dto.profile.ProfileInfoDTO
import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.DeleteAccountResponseDTO
import it.tim.data.datasources.remote.dto.user.ModifyPasswordRequestDTO
import it.tim.data.datasources.remote.dto.user.ModifyPasswordResponseDTO
import it.tim.data.datasources.remote.dto.user.ProfileResponseDTO
import it.tim.data.extensions.toProfileInfoUiModel
import it.tim.data.extensions.toProfileUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.profile.ProfileInfoUiModel
import it.tim.domain.models.user.ProfileUiModel
import it.tim.domain.repositories.ProfileRepository
import kotlinx.coroutines.runBlocking

class ProfileRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val schedulerProvider: SchedulerProvider
) : ProfileRepository {

    /**
     * runBlocking holds the calling thread until the suspend call returns. Every helper here is
     * called only inside a fromCallable body that subscribeOn moves to the IO scheduler. The elvis
     * applies to the runBlocking result, so only a null response becomes NetworkException.
     * Exceptions thrown by the data source pass through unchanged and reach subscribers as
     * onError.
     */
    private fun awaitConsistences(): ConsistencesResponseDTO = runBlocking {
        profileDataSource.getConsistences()
    } ?: throw NetworkException(ErrorResponse.genericError())

    private fun awaitUserData(): ProfileResponseDTO = runBlocking {
        profileDataSource.getPersonalInfo()
    } ?: throw NetworkException(ErrorResponse.genericError())

    private fun awaitDeleteAccount(): DeleteAccountResponseDTO = runBlocking {
        profileDataSource.deleteAccount()
    } ?: throw NetworkException(ErrorResponse.genericError())

    private fun awaitContactNumberOtp(msisdn: String): BaseResponseModel = runBlocking {
        profileDataSource.requestOtp(msisdn)
    } ?: throw NetworkException(ErrorResponse.genericError())

    private fun awaitProfileInfo(): ProfileInfoDTO = runBlocking {
        profileDataSource.getProfileInfo()
    } ?: throw NetworkException(ErrorResponse.genericError())

    private fun awaitModifyPassword(oldPassword: String, newPassword: String): ModifyPasswordResponseDTO = runBlocking {
        val request = ModifyPasswordRequestDTO(
            oldPassword,
            newPassword
        )
        // The request DTO takes the old password first, then the new one, by position.
        profileDataSource.modifyPassword(request)
    } ?: throw NetworkException(ErrorResponse.genericError())

    /**
     * This helper calls confirmContactNumber on the data source, but the public method
     * verifyContactNumber is the one that calls it.
     */
    private fun awaitConfirmContactData(
        msisdn: String,
        confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): BaseResponseModel = runBlocking {
        profileDataSource.confirmContactNumber(msisdn, confirmContactNumberRequestDTO)
    } ?: throw NetworkException(ErrorResponse.genericError())

    /**
     * This helper calls confirmSelfContactNumber and is used by the public confirmContactNumber.
     */
    private fun awaitConfirmVerifyContactData(
        msisdn: String,
        confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): BaseResponseModel = runBlocking {
        profileDataSource.confirmSelfContactNumber(msisdn, confirmContactNumberRequestDTO)
    } ?: throw NetworkException(ErrorResponse.genericError())

    /**
     * The response DTO is discarded, and completion alone signals success. A null response still
     * ends in onError through the helper. With no observeOn, completion is delivered on the IO
     * scheduler.
     */
    override fun clearProfile(): Completable =
        Completable.fromCallable {
            awaitDeleteAccount()
            Unit
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Unlike verifyContactNumber, there is no observeOn here, so subscribers receive the result on
     * the IO scheduler.
     */
    override fun confirmContactNumber(
        msisdn: String,
        confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): Single<BaseResponseModel> = Single.fromCallable {
        awaitConfirmVerifyContactData(msisdn, confirmContactNumberRequestDTO)
    }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getConsistences(): Single<ConsistencesResponseDTO> = Single.fromCallable {
        awaitConsistences()
    }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainScheduler)

    /**
     * map comes after observeOn, so toProfileInfoUiModel runs on the main scheduler, not on the IO
     * scheduler.
     */
    override fun getProfileInfo(): Single<ProfileInfoUiModel> = Single.fromCallable {
        awaitProfileInfo()
    }.subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { it.toProfileInfoUiModel() }

    override fun requestContactNumberCode(msisdn: String): Single<BaseResponseModel> =
        Single.fromCallable {
            awaitContactNumberOtp(msisdn)
        }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainScheduler)

    override fun verifyContactNumber(
        msisdn: String,
        confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): Single<BaseResponseModel> = Single.fromCallable {
        awaitConfirmContactData(msisdn, confirmContactNumberRequestDTO)
    }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainScheduler)


    /**
     * As in getProfileInfo, the DTO-to-UI conversion runs on the main scheduler because map
     * follows observeOn.
     */
    override fun getProfile(): Single<ProfileUiModel> =
        Single.fromCallable {
            awaitUserData()
        }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainScheduler)
            .map { it.toProfileUiModel() }

    /**
     * The response DTO is dropped, as in clearProfile, and completion is delivered on the IO
     * scheduler.
     */
    override fun changePassword(oldPassword: String, newPassword: String): Completable =
        Completable.fromCallable {
            awaitModifyPassword(oldPassword, newPassword)
            Unit
        }.subscribeOn(schedulerProvider.ioScheduler)


}
