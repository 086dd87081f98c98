package it.tim.domain.models

import android.os.Parcel
import android.os.Parcelable

data class ErrorResponse(
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val email: String? = null,
    val line: String? = null,
) : Parcelable {

    /** The error code under the name network and presenter code reads. */
    val code: String?
        get() = errorCode

    // Vero se il codice d'errore, senza prefisso "CONS_", indica un utente non abilitato
    fun isUserNotAllowed(): Boolean {
        return errorCode?.removePrefix("CONS_") in userNotAllowedCodes
    }

    /**
     * Fields are written in constructor order, and CREATOR reads them back in the same order.
     * Changing one side means changing the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeString(email)
        parcel.writeString(line)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val userNotAllowedCodes = listOf(
            "USER_NOT_ALLOWED_SOSPESO",
            "USER_NOT_ALLOWED_CESSATO_MIN12",
            "USER_NOT_ALLOWED_CESSATO_MAX12",
            "USER_NOT_ALLOWED_ABB",
            "USER_NOT_ALLOWED_CESSATO",
            "USER_NOT_ALLOWED_CESSATO_13M",
            "USER_NOT_ALLOWED_SOSPESO_MOB",
            "ERR001"
        )
        
        // Crea un ErrorResponse da codici di errore
        @JvmStatic
        fun of(errorCode: String?, errorMessage: String?): ErrorResponse {
            // email and line are left null. A null code or message becomes "Generic_Error".
            return ErrorResponse(
                errorCode ?: "Generic_Error",
                errorMessage ?: "Generic_Error"
            )
        }
        
        // Errore generico
        @JvmStatic
        fun generic(): ErrorResponse {
            return ErrorResponse("Generic_Error", "Generic_Error")
        }
        
        /** Generic error under the names repository code uses. */
        @JvmStatic
        fun genericError(): ErrorResponse = generic()

        @JvmStatic
        fun defaultError(): ErrorResponse = generic()

        @JvmStatic
        fun unknownError(): ErrorResponse = generic()

        // Errore network
        @JvmStatic
        fun networkError(): ErrorResponse {
            // isUserNotAllowed() strips "CONS_" from this code, and the rest is not in the list,
            // so it returns false.
            return ErrorResponse("CONS_Consistences_Network_Error", "Consistences_Network_Error")
        }
        
        /** The legacy session was refused (HTTP 401 or a login asked for while refreshing). */
        @JvmStatic
        fun unauthorizedError(): ErrorResponse = ErrorResponse("UNAUTHORIZED", "UNAUTHORIZED")

        /** No saved payment method (customer data) has the billing account asked for. */
        @JvmStatic
        fun customerNotFound(): ErrorResponse = ErrorResponse("CUSTOMER_NOT_FOUND", "CUSTOMER_NOT_FOUND")

        /** The legacy device registration was refused by the server. */
        @JvmStatic
        fun registrationError(): ErrorResponse = ErrorResponse("REGISTRATION_ERROR", "REGISTRATION_ERROR")

        /** A web page sent a message the app cannot read (e.g. a podcast item without its fields). */
        @JvmField
        val MALFORMED_PAGE_SCHEME: ErrorResponse = ErrorResponse("MALFORMED_PAGE_SCHEME", "MALFORMED_PAGE_SCHEME")

        // Errore ELC003
        @JvmStatic
        fun elc003(): ErrorResponse {
            return ErrorResponse("ELC003", "ELC003")
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorResponse> {
            override fun createFromParcel(parcel: Parcel): ErrorResponse {
                // Reads must follow the write order in writeToParcel: errorCode, errorMessage,
                // email, line.
                return ErrorResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ErrorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
