/*
 * Shows an image downloaded over HTTP, with a shimmer placeholder while it loads. A valid URL sets
 * the placeholder and then queues an OkHttp call, which does not run on the main thread. Responses
 * go through a disk cache of up to 10 MiB under the app cache directory. The response body is
 * decoded into a bitmap; on a failure or a non-success status, the optional fallback drawable is
 * shown.
 */
package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.helpers.URLHelper
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

class KindredImageView @JvmOverloads constructor(
    context: Context,
    attri: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : AppCompatImageView(context, attri, defStyleAttrs) {

    private val client = OkHttpClient.Builder()
        .cache(
            Cache(
                File(context.cacheDir, "image_cache"),
                10L * 1024 * 1024 // 10 MiB cache
            )
        )
        .build()

    /**
     * Gets the bitmap and caches it if the url is valid.
     */
    fun setImagerUrl(urlString: String?, @DrawableRes fallbackResource: Int? = null) {
        // A null, empty or invalid URL returns before any change, so the view keeps whatever image
        // it already had and the fallback is not used.
        if (urlString.isNullOrEmpty() || !URLHelper.isValidUrl(urlString)) {
            return
        }
        setImageResource(R.drawable.loading_shimmer)
        loadFromUrl(urlString, fallbackResource)
    }

    private fun loadFromUrl(url: String, @DrawableRes fallbackResource: Int?) {
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Callbacks run on an OkHttp worker thread, so view changes are posted to the UI
                // thread. With no fallback, the shimmer stays in place.
                fallbackResource?.let { post { setImageResource(it) } }
                KindredLog.error(classTag, "An Error occurred while downloading the image $url", e)
            }

            override fun onResponse(call: Call, response: Response) {

                if (response.isSuccessful) {
                    // The use block closes the stream after decoding. A null body skips decoding,
                    // which leaves the shimmer showing.
                    response.body?.byteStream()?.use { stream ->
                        try {
                            val bitmap: Bitmap = BitmapFactory.decodeStream(
                                stream
                            )
                            post { setImageBitmap(bitmap) }
                        } catch (exception: Exception) {
                            fallbackResource?.let { post { setImageResource(it) } }
                            KindredLog.error(classTag, "An Error Occurred", exception)
                        } catch (exception: Throwable) {
                            fallbackResource?.let { post { setImageResource(it) } }
                            KindredLog.error(classTag, "An Error Occurred ${exception.printStackTrace()}")
                        }
                    }
                } else {
                    // A non-success status, such as 404, shows the fallback without logging
                    // anything.
                    fallbackResource?.let { post { setImageResource(it) } }
                }

            }
        })
    }
}
