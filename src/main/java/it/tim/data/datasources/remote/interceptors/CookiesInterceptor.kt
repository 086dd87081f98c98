/*
 * Attaches every stored cookie to the request as its own Cookie header through addHeader. After
 * the call, all Set-Cookie values of the response, possibly an empty list, are handed back to the
 * repository.
 */
package it.tim.data.datasources.remote.interceptors

import it.tim.domain.repositories.CookieRepository
import okhttp3.Interceptor
import okhttp3.Response

class CookiesInterceptor(private val cookieRepository: CookieRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val webViewCookie = cookieRepository.getCookies()

        val request = if (webViewCookie.isNotEmpty()) {
            val requestBuilder = chain.request().newBuilder()
            webViewCookie.forEach { location ->
                requestBuilder.addHeader("Cookie", location)
            }
            requestBuilder.build()
        } else {
            chain.request()
        }

        val response = chain.proceed(request)

        cookieRepository.saveCookies(response.headers("Set-Cookie"))

        return response
    }

}
