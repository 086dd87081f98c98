/*
 * Turns an error response body into one DTO that accepts either errorCode/errorMessage or
 * code/message keys, and the computed errorCode and errorMessage prefer the first pair. evaluate
 * always returns an instance: a null body or malformed JSON yields Generic_Error as both code and
 * message.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

import it.tim.data.exceptions.ParsingException
import it.tim.data.logging.DataModuleLogger

import kotlin.reflect.full.createInstance

@Keep
data class ErrorResponseDTO(
    @SerializedName("errorCode") val defaultCode: String? = null,
    @SerializedName("errorMessage") val defaultMessage: String? = null,
    @SerializedName("code") val wcbCode: String? = null,
    @SerializedName("message") val wcbMessage: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("line") val line: String? = null,
) {
    /**
     * Example: JSON with only code "X" gives errorCode "X"; with both errorCode "A" and code "X"
     * it gives "A".
     */
    val errorCode: String?
        get() = defaultCode ?: wcbCode ?: null

    val errorMessage: String?
        get() = defaultMessage ?: wcbMessage ?: null

    companion object {
        @JvmStatic
        fun evaluate(
            gson: Gson,
            errorJson: String?,
        ) = parseErrorResponse(gson, errorJson)

        private fun parseErrorResponse(
            gson: Gson,
            errorJson: String?,
        ): ErrorResponseDTO {
            return if (errorJson != null) {
                try {
                    try {
                        // A null result from Gson falls back to an instance built by reflection,
                        // with every field at its null default.
                        gson.fromJson(errorJson, ErrorResponseDTO::class.java)
                            ?: ErrorResponseDTO::class.createInstance()
                    } catch (e: JsonSyntaxException) {
                        // Syntax errors are rethrown as ParsingException so that the outer catch
                        // logs them and returns the generic fallback.
                        throw ParsingException(e.message, e.cause)
                    }
                } catch (parse: ParsingException) {
                    DataModuleLogger.logDebug(
                        "ErrorResponseDTO",
                        "Unable to parse error response",
                        parse,
                    )
                    ErrorResponseDTO(
                        defaultCode = "Generic_Error",
                        defaultMessage = "Generic_Error",
                    )
                }
            } else {
                ErrorResponseDTO(
                    defaultCode = "Generic_Error",
                    defaultMessage = "Generic_Error",
                )
            }
        }
    }
}
