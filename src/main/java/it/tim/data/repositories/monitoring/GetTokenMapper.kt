/*
 * Turns a third-party token response DTO into the domain token and rejects incomplete responses.
 * Being a function type, it can be passed straight to an Rx map through its shared instance.
 */
package it.tim.data.repositories.monitoring

import it.tim.data.datasources.remote.dto.thirdpart.ResponseThirdPartTokenDTO
import it.tim.domain.exceptions.InvalidDataException
import it.tim.domain.models.thirdpart.ThirdPartToken

internal class GetTokenMapper : (ResponseThirdPartTokenDTO) -> ThirdPartToken {
    override fun invoke(dto: ResponseThirdPartTokenDTO): ThirdPartToken {
        val result = dto.toThirdPartToken()
        return result
    }

    private fun ResponseThirdPartTokenDTO.toThirdPartToken(): ThirdPartToken {
        // A null, empty or blank token or a null expiration throws, and inside an Rx map this
        // becomes the stream's error.
        if (token.isNullOrBlank() || expiration == null) throw InvalidDataException("Missing token")
        // The expiration is scaled by 1000, so 60 becomes 60000.
        return ThirdPartToken(
            token = token,
            expiration = expiration * 1000
        )
    }

    companion object {
        val instance = GetTokenMapper()
    }
}
