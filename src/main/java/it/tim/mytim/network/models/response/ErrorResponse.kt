/*
 * Models an API error whose code and message may arrive under either the errorCode/errorMessage
 * keys or the code/message keys; the errorCode and errorMessage properties merge the two, and the
 * companion factories build fixed client-side errors with code and message set on the first pair.
 */
package it.tim.mytim.network.models.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.IOException
import kotlin.jvm.Transient

/**
 * API error response
 */
data class ErrorResponse @JvmOverloads constructor(

        @SerializedName("errorCode")
        val defaultCode: String? = null,

        @SerializedName("errorMessage")
        val defaultMessage: String? = null,

        @SerializedName("code")
        val wcbCode: String? = null,

        @SerializedName("message")
        val wcbMessage: String? = null,

        @SerializedName("email")
        val email: String? = null
) {

    @Transient
    var errorCode: String? = null
        get() = field ?: defaultCode ?: wcbCode

    @Transient
    var errorMessage: String? = null
        get() = field ?: defaultMessage ?: wcbMessage

    companion object {

        /**
         * Gson returns null for null or empty input, which falls back to genericError; malformed
         * JSON still throws from fromJson.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun evaluate(errorJson: String?): ErrorResponse = Gson().fromJson(errorJson, ErrorResponse::class.java) ?: genericError()
        @JvmStatic
        fun genericError() = ErrorResponse("Generic_Error", "Generic_Error")
        @JvmStatic
        fun consistanceError() = ErrorResponse("CONS_Consistences_Network_Error", "Consistences_Network_Error")
        @JvmStatic
        fun noNetworkError() = ErrorResponse("No_Network_Connectivity", "No_Network_Connectivity")
        @JvmStatic
        fun expiredSessionError() = ErrorResponse("Expired_Session", "Expired_Session")
        @JvmStatic
        fun paperlessDisserviceError() = ErrorResponse("ELC003", "ELC003")
        @JvmStatic
        fun masException() = ErrorResponse("MAS_EXCEPTION_POPO", "Device Registration Error (CSR invalid)")

    }
}
