package com.lorveren.coreSdk.api

import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lorveren.coreSdk.configuration.ApiConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSource
import java.io.IOException

/**
 * A common class that sets up, interprets requests
 */
class RequestManager(val apiConfiguration: ApiConfiguration, val coreSettings: CoreSettings) {

    private val client: OkHttpClient
    private val authService: AuthService
    private val gson: Gson

    /**
     * Intializes the common sdk settings/ authservice and gson object
     */
    init {
        // Every RequestManager shares the NetworkComponents instances, and only the first settings
        // configure them. The coreSettings held here still drive the headers and credentials.
        NetworkComponents.initialize(apiConfiguration, coreSettings)

        client =  NetworkComponents.client
        authService = NetworkComponents.authService
        gson = NetworkComponents.gson
    }

    /**
     * Helper method that downloads file from the url as buffered source
     *
     * @param [downloadURl] A fully qualified url to download the file from
     * @param [onSuccess] A callback triggered on success which returns source buffer.
     * @param [onError] A callback triggered on error which returns error
     */
    fun downloadFile(downloadURl: String, onSuccess: (BufferedSource) -> Unit,
                     onError: (Exception) -> Unit) {
        val request = Request.Builder().url(downloadURl).build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onError.invoke(e)
            }

            // Only a successful response with a body reaches onSuccess. Any other response is
            // closed and reported to onError.
            override fun onResponse(call: Call, response: Response) {
                response.let {
                    if (response.isSuccessful) {
                        response.body?.let {
                            // The source is passed on unclosed, so reading and closing it is up to
                            // onSuccess.
                            onSuccess.invoke(it.source())
                            return
                        }
                    }
                    response.close()
                    onError.invoke(IOException("Unexpected code $response"))
                }
            }
        })
    }

    /**
     * Helper method to make GET request to the relative url provided.
     *
     * @param [url] Relative url to be requested
     * @param [auth] Set true to add user authentication header
     * @param [onSuccess] A callback triggered on success which return deserialized object
     * @param [onError] A callback triggered on error returning error type and value
     * @param [ofClass] A deserialized object class of type [T]
     */
    fun <T> get(url: String, auth: Boolean?, onSuccess: (T) -> Unit,
                onError: (Int, String?) -> Unit, ofClass: Class<T>) {
        // Error codes passed to onError are 1 for a transport failure, 2 for a non-2xx status, 3
        // for unparseable JSON, 4 for a rejected URL and 5 for missing credentials.
        val requestBuilder = Request.Builder()
        try {
            requestBuilder.url(apiConfiguration.buildUrl(url))
        } catch (ex: IllegalArgumentException) {
            // This is reported before any call is made, and nothing is enqueued.
            onError.invoke(4, ex.message)
            return
        }

        // A null auth counts as false, so no Authorization header is added.
        if (auth == true) {
            // A true result means onError already got code 5 and the request must not be sent.
            if (applyAuthorization(onError, requestBuilder)) return
        }

        if (coreSettings.captureDeviceId) {
            addDeviceHeader(requestBuilder)
        }
        addPlatformHeader(requestBuilder)
        requestBuilder.addAnalyticsHeaders(coreSettings.appContext)

        val request = requestBuilder.build()
        val call = client.newCall(request)
        // OkHttp runs these callbacks on its worker thread, not on the caller's thread.
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                KindredLog.error(this.classTag(), "Error", e)
                onError.invoke(1, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!response.isSuccessful) {
                        // onError is called before the throw so the caller learns of the failure,
                        // and response.use still closes the response.
                        onError.invoke(2, response.message)
                        throw IOException("Unexpected code $response")
                    }
                    // string() reads the whole body into memory and closes it. A successful
                    // response is expected to carry a body.
                    val body = response.body!!.string()
                    try {
                        // Passing a raw class such as List::class.java yields Gson's default maps
                        // rather than typed elements.
                        val model = gson.fromJson(body, ofClass)
                        onSuccess.invoke(model)
                    } catch (e: JsonSyntaxException) {
                        KindredLog.error(this.classTag(), "Error occurred while deserializing response", e)
                        onError.invoke(3, e.message)
                    }
                }
            }

        })
    }

    /**
     * Helper method to make POST request to the relative url provided.
     *
     * @param [url] Relative url to be requested
     * @param [payload] The request body to be attached as part of request
     * @param [auth] Set true to add user authentication header
     * @param [onSuccess] A callback triggered on success which return deserialized object
     * @param [onError] A callback triggered on error returning error type and value
     * @param [ofClass] A deserialized object class of type [T]
     */
    fun <T> post(url: String, payload: Map<String, Any?>, auth:Boolean?, onSuccess: (T) -> Unit,
                 onError: (Int, String?) -> Unit, ofClass: Class<T>) {
        // The map becomes a JSON object, so mapOf("id" to 7) is sent as {"id":7}.
        val body = Gson().toJson(payload).toRequestBody("application/json; charset=utf-8".toMediaType())
        val requestBuilder = Request.Builder()
        try {
            requestBuilder.post(body).url(apiConfiguration.buildUrl(url))
        } catch (ex: IllegalArgumentException) {
            onError.invoke(4, ex.message)
            return
        }

        if (auth == true) {
            if (applyAuthorization(onError, requestBuilder)) return
        }

        if (coreSettings.captureDeviceId) {
            addDeviceHeader(requestBuilder)
        }
        addPlatformHeader(requestBuilder)
        requestBuilder.addAnalyticsHeaders(coreSettings.appContext)

        val request = requestBuilder.build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                KindredLog.error(this.classTag(), "Error", e)
                onError.invoke(1, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    KindredLog.debug(this.classTag(), "Response $response")
                    if (!response.isSuccessful) {
                        onError.invoke(2, response.message)
                        throw IOException("Unexpected code $response")
                    }
                    val body = response.body!!.string()
                    KindredLog.debug(this.classTag(), "Response $body")
                    try {
                        val model = gson.fromJson(body, ofClass)
                        onSuccess.invoke(model)
                    } catch (e: JsonSyntaxException) {
                        KindredLog.debug(this.classTag(), "Error, $e")
                        onError.invoke(3, e.message)
                    }
                }
            }

        })
    }


    /**
     * Helper method to make PUT request to the relative url provided.
     *
     * @param [url] Relative url to be requested
     * @param [payload] The request body to be attached as part of request
     * @param [auth] Set true to add user authentication header
     * @param [onSuccess] A callback triggered on success which return deserialized object
     * @param [onError] A callback triggered on error returning error type and value
     * @param [ofClass] A deserialized object class of type [T]
     */
    fun <T> put(url: String, payload: Map<String, Any?>, auth:Boolean?, onSuccess: (T) -> Unit,
                onError: (Int, String?) -> Unit, ofClass: Class<T>) {
        // As in post, the payload is sent as a JSON object with a UTF-8 JSON content type.
        val body = Gson().toJson(payload).toRequestBody("application/json; charset=utf-8".toMediaType())
        val requestBuilder = Request.Builder()
        try {
            requestBuilder.put(body).url(apiConfiguration.buildUrl(url))
        } catch (ex: IllegalArgumentException) {
            onError.invoke(4, ex.message)
            return
        }

        if (auth == true) {
            if (applyAuthorization(onError, requestBuilder)) return
        }

        if (coreSettings.captureDeviceId) {
            addDeviceHeader(requestBuilder)
        }
        addPlatformHeader(requestBuilder)
        requestBuilder.addAnalyticsHeaders(coreSettings.appContext)

        val request = requestBuilder.build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                KindredLog.error(this.classTag(), "Error", e)
                onError.invoke(1, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    KindredLog.debug(this.classTag(), "Response $response")
                    if (!response.isSuccessful) {
                        onError.invoke(2, response.message)
                        throw IOException("Unexpected code $response")
                    }
                    val body = response.body!!.string()
                    KindredLog.debug(this.classTag(), "Response $body")
                    try {
                        val model = gson.fromJson(body, ofClass)
                        onSuccess.invoke(model)
                    } catch (e: JsonSyntaxException) {
                        KindredLog.error(this.classTag(), "Error", e)
                        onError.invoke(3, e.message)
                    }
                }
            }

        })
    }

    /**
     * Helper method to add the authorization header
     *
     * @param [callback] A callback to decide what to do next
     * @param [requestBuilder] The [Request.Builder] object
     */
    fun applyAuthorization(
        callback: (Int, String?) -> Unit,
        requestBuilder: Request.Builder
    ): Boolean {
        // Without credentials, onError gets code 5, user authentication is started, and the caller
        // must skip the request.
        if (!coreSettings.hasCredentials()) {
            // Access Token missing
            callback.invoke(5, "Cannot make a request. No authentication tokens are available.")
            // The request is not retried after authentication, so the caller has to issue it
            // again.
            authService.sdkUserAuthentication()
            return true
        }
        // header() replaces any earlier Authorization value rather than adding a second one.
        requestBuilder.header("Authorization", "Bearer ${coreSettings.accessToken}")

        return false
    }

    /**
     * Helper method to add device header
     *
     * @param [requestBuilder] The [Request.Builder] object
     */
    fun addDeviceHeader(requestBuilder: Request.Builder) {
        // This is sent only when coreSettings.captureDeviceId is true, and get, post and put
        // check that flag first.
        val kindredId = Build.SERIAL
        requestBuilder.header("x_kdid", kindredId)
    }

    /**
     * Helper method to add platform header
     *
     * @param [requestBuilder] The [Request.Builder] object
     */
    fun addPlatformHeader(requestBuilder: Request.Builder) {
        // header() replaces, so repeated calls leave a single kindred-platform value.
        requestBuilder.header("kindred-platform", "Android")
    }
}
