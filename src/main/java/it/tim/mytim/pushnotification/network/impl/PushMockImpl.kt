package it.tim.mytim.pushnotification.network.impl

import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.data.datasources.remote.dto.PushConsentsResponseDTO
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.data.datasources.remote.dto.PushResponseDTO

/**
 * This stub data source never does network work. Registration, login, consents and logout always
 * return an empty response, as the data source's non-null return types require.
 */
class PushMockImpl: PushDataSource, PublicPushDataSource {
    override suspend fun registerPush(requestModel: PushRequestDTO): PushResponseDTO {
        return PushResponseDTO()
    }

    override suspend fun loginPush(requestModel: PushRequestDTO): PushResponseDTO {
        return PushResponseDTO()
    }

    override suspend fun getConsents(uuid: String): PushConsentsResponseDTO {
        return PushConsentsResponseDTO()
    }

    override suspend fun logoutPush(requestModel: PushRequestDTO): PushResponseDTO {
        return PushResponseDTO()
    }

    /**
     * The ack returns an empty PushResponseDTO, because this return type is non-nullable.
     */
    override suspend fun sendNotificationAck(
        numLinea: String,
        requestModel: PushAckRequestDTO
    ): PushResponseDTO {
        return PushResponseDTO()
    }
}
