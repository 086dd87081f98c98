/*
 * Builds an OkHttp client with a disk cache of 262,144,000 bytes (250 MiB) in the app's cache
 * directory under img_cache.
 */
package it.tim.mytim.utils

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

object OkHttpClientProvider {
    fun createClient(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "img_cache"), 262_144_000))
            .build()
    }
}
