/*
 * Builds the error payload for failed Wear requests as a Gson-mapped data class. responseFor maps
 * a ResponseStatusEnum to a prefilled instance whose texts come from CopyKeys, and it returns null
 * for statuses it does not cover. createErrorResponse exposes the same lookup to Java, and
 * errorCodeDefault gives callers a non-null code.
 */
package it.tim.libcommonmodels.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.libcommonmodels.common.CopyKeys
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum

/**
 * isIconTitle is derived once from the title argument at construction: a null or empty title makes
 * it true, and later assignments to title do not update it. With no SerializedName, Gson maps it
 * under its own property name.
 */
@Keep
data class ErrorResponse(
    @SerializedName("errorCode")
    var errorCode: ResponseStatusEnum? = ResponseStatusEnum.KO,
    @SerializedName("icon")
    var iconId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("buttonName")
    var buttonName: String? = null,
    @SerializedName("actionButton")
    var actionButton: String? = null,
    var isIconTitle: Boolean = (title == null || title.isEmpty())
) {

    /**
     * Non-null view of errorCode: when errorCode has been set to null, callers still get KO.
     */
    val errorCodeDefault: ResponseStatusEnum get() = errorCode ?: ResponseStatusEnum.KO

    companion object {
        /**
         * Each branch passes the requested status through as errorCode and fills its texts from
         * CopyKeys, so callers can tell apart statuses that share texts.
         */
        fun responseFor(errorCode: ResponseStatusEnum): ErrorResponse? {
            return when (errorCode) {
                ResponseStatusEnum.NOT_LOGGED -> {
                    // The second positional argument is iconId; with an empty icon and a CopyKeys
                    // title, isIconTitle is false unless that copy value is empty.
                    ErrorResponse(
                        errorCode,
                        "",
                        title = CopyKeys.loginAppTitleWatch,
                        message = CopyKeys.loginAppDescriptionWatch,
                        buttonName = CopyKeys.loginAppButtonWatch,
                        actionButton = "TODO"
                    )
                }
                ResponseStatusEnum.NOT_INSTALLED -> {
                    ErrorResponse(
                        errorCode,
                        "",
                        title = CopyKeys.downloadAppTitleWatch,
                        message = CopyKeys.downloadAppDescriptionWatch,
                        buttonName = CopyKeys.downloadAppButtonWatch,
                        actionButton = "TODO"
                    )
                }
                ResponseStatusEnum.MOBILE_LOGIN -> {
                    // Shows the ic_mobile icon with an empty title, so isIconTitle is true and the
                    // message carries the text.
                    ErrorResponse(
                        errorCode,
                        "ic_mobile",
                        title = "",
                        message = CopyKeys.loginAppWatch,
                        buttonName = CopyKeys.cancelButtonWatch,
                        actionButton = "TODO"
                    )
                }
                // Both statuses yield the same alert icon, no-connection message and retry button,
                // but errorCode keeps whichever of the two was passed.
                ResponseStatusEnum.NO_INTERNET_CONNECTION,
                ResponseStatusEnum.KO -> {
                    ErrorResponse(
                        errorCode,
                        "ic_generic_alert",
                        title = "",
                        message = CopyKeys.noConnectionWatch,
                        buttonName = CopyKeys.retryButtonWatch,
                        actionButton = "TODO"
                    )
                }
                // Default payload of NoDeviceConnectionException, pairing the retry button with a
                // login-connection message.
                ResponseStatusEnum.NO_DEVICE_FOUND -> {
                    ErrorResponse(
                        errorCode,
                        "ic_no_connection",
                        title = "",
                        message = CopyKeys.noLoginConnectionWatch,
                        buttonName = CopyKeys.retryButtonWatch,
                        actionButton = "TODO"
                    )
                }

                // Dashboard statuses leave iconId null and rely on a title; here the message is
                // empty rather than null.
                ResponseStatusEnum.DASHBOARD_NO_FATTURA -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.noLastInvoiceWatch,
                        message = ""
                    )
                }

                ResponseStatusEnum.DASHBOARD_FISSO_NO_OFFERTA -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.noDataAvailableWatch,
                        message = CopyKeys.servicesNotAvailableWatch,
                    )
                }

                ResponseStatusEnum.DASHBOARD_MOBILE_NO_CONTATORI -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.noCountersAvailableWatch,
                        message = CopyKeys.servicesNotAvailableWatch,
                    )
                }

                ResponseStatusEnum.DASHBOARD_LINEA_SOSPESA -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.keyTitleDashboardLineaSospesa,
                        message = CopyKeys.keyErrorDashboardLineaSospesa
                    )
                }

                ResponseStatusEnum.DASHBOARD_FATTURA_NO_SERVICE -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.invoiceNotAvailableWatch,
                        message = CopyKeys.servicesNotAvailableWatch,
                    )
                }

                ResponseStatusEnum.DASHBOARD_NO_TRAFFICO -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.noCreditTitleWatch,
                        message = CopyKeys.servicesNotAvailableWatch,
                    )
                }

                ResponseStatusEnum.DASHBOARD_ALL_KO -> {
                    ErrorResponse(
                        errorCode,
                        title = CopyKeys.keyTitleDashboardAllKo,
                        message = CopyKeys.servicesNotAvailableWatch,
                    )
                }

                else -> {
                    // Returned for every status not matched above, so callers must handle a
                    // missing response.
                    null
                }
            }
        }

        @JvmStatic
        fun createErrorResponse(
            errorCode: ResponseStatusEnum
        ): ErrorResponse? {
            return responseFor(errorCode)
        }
    }
}
