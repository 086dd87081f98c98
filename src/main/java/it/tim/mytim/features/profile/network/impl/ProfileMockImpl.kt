/*
 * Stands in for the profile data source by answering each call with canned data instead of a
 * remote request. Every method except deleteAccount hands a fixed path and the expected DTO class
 * to loadMock from BaseMockImpl and returns its result. No state is shared between the methods,
 * and they can be called in any order.
 */
package it.tim.mytim.features.profile.network.impl

import it.tim.data.datasources.remote.datasources.ProfileDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.data.datasources.remote.dto.profile.ProfileInfoDTO
import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.DeleteAccountResponseDTO
import it.tim.data.datasources.remote.dto.user.ModifyPasswordRequestDTO
import it.tim.data.datasources.remote.dto.user.ModifyPasswordResponseDTO
import it.tim.data.datasources.remote.dto.user.ProfileResponseDTO
import it.tim.mytim.core.BaseMockImpl

class ProfileMockImpl : BaseMockImpl(), ProfileDataSource {

    override suspend fun requestOtp(msisdn: String): BaseResponseModel {
        return loadMock(
            "/api/co/manage/customer/contact/otp",
            BaseResponseModel::class.java
        )
    }

    /**
     * Shares its path with confirmContactNumber, so self and regular confirmations return the same
     * mock response.
     */
    override suspend fun confirmSelfContactNumber(
        msisdn: String, confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): BaseResponseModel {
        return loadMock(
            "/api/co/manage/customer/contact/confirm",
            BaseResponseModel::class.java
        )
    }

    override suspend fun getConsistences(): ConsistencesResponseDTO {
        return loadMock(
            "/api/v3/consistenze",
            ConsistencesResponseDTO::class.java
        )
    }

    override suspend fun confirmContactNumber(
        msisdn: String, confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): BaseResponseModel {
        return loadMock(
            "/api/co/manage/customer/contact/confirm",
            BaseResponseModel::class.java
        )
    }

    /**
     * Returns a freshly built DeleteAccountResponseDTO from its no-argument constructor rather
     * than going through loadMock.
     */
    override suspend fun deleteAccount(): DeleteAccountResponseDTO {
        return DeleteAccountResponseDTO()
    }

    override suspend fun getPersonalInfo(): ProfileResponseDTO {
        return loadMock(
            "/api/profile/getPersonalInfo",
            ProfileResponseDTO::class.java
        )
    }

    /**
     * Its path sits under /api/idm/profile, apart from the /api/profile paths of getPersonalInfo
     * and getProfileInfo, so changing one of these mocks leaves the others as they are.
     */
    override suspend fun modifyPassword(requestModel: ModifyPasswordRequestDTO): ModifyPasswordResponseDTO {
        return loadMock("/api/idm/profile/modifyPassword", ModifyPasswordResponseDTO::class.java)
    }

    override suspend fun getProfileInfo(): ProfileInfoDTO {
        return loadMock(
            "/api/profile/anagrafica",
            ProfileInfoDTO::class.java
        )
    }
}
