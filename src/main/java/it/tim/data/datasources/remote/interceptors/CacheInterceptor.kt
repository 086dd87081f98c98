/*
 * Serves GET requests from a key-value Cache and stores successful GET responses in it. The key
 * pairs the full URL with the request body read as text, or null when there is no body. On a hit,
 * a Response is rebuilt from the stored Item without calling the network. On a miss, the request
 * goes down the chain and a successful reply is saved under the same key.
 */
package it.tim.data.datasources.remote.interceptors

import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.logging.DataModuleLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class CacheInterceptor(private val networkCache: Cache) : Interceptor {

    companion object {
        private val tag = CacheInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Set only for GET requests and left null otherwise, which later keeps non-GET responses
        // out of the cache.
        var finalUrl: Cache.Key? = null

        val fromCache = if (request.method == "GET") {
            val requestBody = request.body?.let {
                val buffer = Buffer()
                it.writeTo(buffer)
                // Body text is decoded with the content type's charset, falling back to UTF-8 when
                // none is declared.
                val charset: Charset = request.body?.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                buffer.readString(charset)
            }
            val key = Cache.Key(request.url.toString(), requestBody)
            finalUrl = key
            networkCache[key]?.also {
                DataModuleLogger.logDebug(tag, "Cache hit for url ${request.url}")
            }
        } else {
            null
        }

        return fromCache?.let {
            Response.Builder()
                .request(request)
                .protocol(it.protocol)
                .code(it.code)
                .message(it.message)
                .headers(it.headers)
                .body(it.response.toResponseBody(null))
                .handshake(it.handshake)
                .sentRequestAtMillis(it.requestTimestamp)
                .receivedResponseAtMillis(it.responseTimestamp)
                .build()
        } ?: let {
            var response: Response = chain.proceed(chain.request())
            if (response.isSuccessful && finalUrl != null) {
                // string() consumes the body stream, so the text is kept and a new body is built
                // from it below; without that rebuild the caller would get an already-read body.
                val responseData: String? = response.body?.string()
                if (responseData != null) {
                    networkCache.put(finalUrl, Cache.Item(
                        response.code,
                        responseData,
                        response.protocol,
                        response.message,
                        response.headers,
                        response.handshake,
                        response.sentRequestAtMillis,
                        response.receivedResponseAtMillis))
                }
                response = response.newBuilder()
                    .body(responseData?.toResponseBody(null)).build()
            }
            return response
        }
    }


}
