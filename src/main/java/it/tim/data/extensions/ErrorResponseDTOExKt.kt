/*
 * Maps an error DTO to ErrorResponse, preferring the default code and message and falling back to
 * the wcb ones when they are null.
 */
@file:JvmName("ErrorResponseDTOExKt")
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ErrorResponseDTO
import it.tim.domain.models.ErrorResponse

fun ErrorResponseDTO.toErrorResponse() =
    ErrorResponse(
        this.defaultCode ?: this.wcbCode,
        this.defaultMessage ?: this.wcbMessage,
        this.email,
        this.line
    )
