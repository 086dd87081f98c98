/*
 * Registers a Glide module that makes Glide load GlideUrl models through an OkHttp loader built on
 * the client from OkHttpClientProvider.
 */
package it.tim.mytim.shared.view_utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import it.tim.mytim.utils.OkHttpClientProvider
import java.io.InputStream
import okhttp3.OkHttpClient

class MyAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient: OkHttpClient = OkHttpClientProvider.createClient(context)
        // replace drops the existing loaders for this GlideUrl-to-InputStream pair, so every such
        // load goes through this client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient)
        )
    }
}
