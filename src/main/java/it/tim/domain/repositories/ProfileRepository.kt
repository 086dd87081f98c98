/*
 * Contract for the user's profile: loading profile and profile info, confirming and verifying a
 * contact number, requesting a contact number code, clearing the profile, reading consistences and
 * changing the password.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.domain.models.profile.ProfileInfoUiModel
import it.tim.domain.models.user.ProfileUiModel

interface ProfileRepository {
    fun getProfile(): Single<ProfileUiModel>
    fun getProfileInfo(): Single<ProfileInfoUiModel>

    /**
     * confirmContactNumber and verifyContactNumber take the same msisdn and request DTO;
     * requestContactNumberCode needs only the msisdn.
     */
    fun confirmContactNumber(
        msisdn: String,
        confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): Single<BaseResponseModel>

    fun verifyContactNumber(
        msisdn: String,
        confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): Single<BaseResponseModel>

    fun requestContactNumberCode(
        msisdn: String
    ): Single<BaseResponseModel>

    fun clearProfile(): Completable

    fun getConsistences(): Single<ConsistencesResponseDTO>

    /**
     * Takes the old and new password as plain strings and signals only completion or an error.
     */
    fun changePassword(oldPassword: String, newPassword: String): Completable
}
