package it.tim.mytim.pushnotification.network.impl

import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.data.datasources.remote.dto.PushConsentsResponseDTO
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.data.datasources.remote.dto.PushResponseDTO

/**
 * This stub data source never does network work. Registration, login, consents and logout always
 * return null, so callers must handle a missing response.
 */
class PushMockImpl: PushDataSource, PublicPushDataSource {
    override suspend fun registerPush(requestModel: PushRequestDTO): PushResponseDTO? {
        return null
    }

    override suspend fun loginPush(requestModel: PushRequestDTO): PushResponseDTO? {
        return null
    }

    override suspend fun getConsents(uuid: String): PushConsentsResponseDTO? {
        return null
    }

    override suspend fun logoutPush(requestModel: PushRequestDTO): PushResponseDTO? {
        return null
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
