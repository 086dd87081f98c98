/*
 * Turns failed HTTP exchanges into domain exceptions. A network IOException becomes
 * RemoteErrorException unless it already is a SessionExpiredException. A non-2xx response becomes
 * SessionExpiredException on 401 (unless ignoreUnauthorizedError is set) or when the parsed error
 * code is Expired_Session, and RemoteErrorException otherwise. Successful responses pass through
 * untouched.
 */
package it.tim.data.datasources.remote.interceptors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import it.tim.data.datasources.remote.dto.ErrorResponseDTO
import it.tim.data.exceptions.ParsingException
import it.tim.data.logging.DataModuleLogger
import it.tim.domain.exceptions.RemoteErrorException
import it.tim.domain.exceptions.SessionExpiredException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import kotlin.reflect.full.createInstance

class ErrorParserInterceptor(
    private val gson: Gson,
    private val ignoreUnauthorizedError: Boolean
) : Interceptor {

    companion object {
        private val tag = ErrorParserInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (ex: IOException) {
            DataModuleLogger.logError(tag, ex.message ?: "", ex)

            throw when (ex) {
                is SessionExpiredException -> ex
                else -> RemoteErrorException("Generic_Error", ex.message, ex, null, null)
            }
        }

        if (!response.isSuccessful) {
            if (!ignoreUnauthorizedError) {
                if (401 == response.code) {
                    // The response is closed before throwing so its connection is released, since
                    // no caller will read it.
                    response.close()
                    throw SessionExpiredException("Session expired")
                }
            }

            val error = try {
                val responseBody = response.body?.string()

                try {
                    // A missing body is parsed as an empty string, for which Gson returns null, so
                    // an ErrorResponseDTO built by its no-argument constructor is used instead.
                    gson.fromJson(responseBody ?: "", ErrorResponseDTO::class.java)
                        ?: ErrorResponseDTO::class.createInstance()
                } catch (exc: JsonSyntaxException) {
                    throw ParsingException(exc.message, exc.cause)
                }
            } catch (ex: ParsingException) {
                DataModuleLogger.logInfo(tag, "Unable to parse error response", ex)
                // Bodies that cannot be parsed fall back to Generic_Error for both code and
                // message.
                ErrorResponseDTO("Generic_Error", "Generic_Error")
            }

            throw if ("Expired_Session" == error.errorCode)
                SessionExpiredException("Session expired")
            else
                RemoteErrorException(error.errorCode ?: "Generic_Error", error.errorMessage, null, error.email, error.line)
        }

        return response
    }

}
