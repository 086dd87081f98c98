/*
 * Base reply holding a response type, an ack, a status and optional exception details, with
 * computed flags that classify the status. Subclasses override type and ack, while the companion
 * factories build failure replies with type BASE and ack 0.
 */
package it.tim.libcommonmodels.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum

@Keep
open class WearBaseResponse constructor(
    open var type: ResponseTypeEnum = ResponseTypeEnum.BASE,
    open var ack: Long = 0,
    @SerializedName("status")
    var status: ResponseStatusEnum? = null,
    var exception: Exception? = null,
    var internalError: String? = null
) {

    var isCounterKO = false

    /**
     * True for every status except OK, including null, so a response built without a status counts
     * as failed.
     */
    fun hasErrors(): Boolean {
        return status != ResponseStatusEnum.OK
    }

    /**
     * Only the five DASHBOARD_ statuses count, so a plain KO leaves this false even though
     * hasErrors is true.
     */
    val isDashboardError: Boolean
        get() = status == ResponseStatusEnum.DASHBOARD_LINEA_SOSPESA ||
                status == ResponseStatusEnum.DASHBOARD_FATTURA_NO_SERVICE ||
                status == ResponseStatusEnum.DASHBOARD_NO_FATTURA ||
                status == ResponseStatusEnum.DASHBOARD_NO_TRAFFICO ||
                status == ResponseStatusEnum.DASHBOARD_ALL_KO

    val isErrorManaged: Boolean
        get() = status == ResponseStatusEnum.NO_INTERNET_CONNECTION ||
                status == ResponseStatusEnum.NOT_LOGGED

    val isOK: Boolean
        get() = status == ResponseStatusEnum.OK

    companion object {

        @JvmStatic
        fun createErrorResponse(respType: ResponseTypeEnum, errorType: ResponseStatusEnum?): WearBaseResponse {
            return WearBaseResponse(respType, 0, errorType)
        }

        /**
         * Always yields status KO, type BASE and ack 0, keeping the exception and message only for
         * later inspection.
         */
        @JvmStatic
        fun createExceptionResponseKO(exception: Exception?, internalError: String?): WearBaseResponse {
            return WearBaseResponse(
                status = ResponseStatusEnum.KO,
                exception = exception,
                internalError = internalError
            )
        }

        @JvmStatic
        fun createResponseKO(): WearBaseResponse {
            return WearBaseResponse(status = ResponseStatusEnum.KO)
        }
    }
}
