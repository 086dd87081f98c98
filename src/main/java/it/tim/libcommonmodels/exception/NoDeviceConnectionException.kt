/*
 * Signals as an IOException that no device was found, carrying the NO_DEVICE_FOUND error response
 * by default.
 */
package it.tim.libcommonmodels.exception

import it.tim.libcommonmodels.network.response.ErrorResponse
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum

import java.io.IOException

class NoDeviceConnectionException(
    @JvmField
    val errorResponse: ErrorResponse? = ErrorResponse.responseFor(ResponseStatusEnum.NO_DEVICE_FOUND)
) : IOException()
