/*
 * Loads images into an ImageView with Glide, either from a URL or from a name appended to a fixed
 * path. The full loader sizes the request, crops and optionally rounds the image, and adds
 * placeholder and error requests. It also sets the view background to the image's dominant colour
 * through GlidePalette. The basic loader only sizes and rounds, using Glide's own placeholder and
 * error resources.
 */
@file:JvmName("ImageViewExKt")

package it.tim.mytim.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import it.tim.glidepalettex.GlidePalette
import it.tim.mytim.common.transformations.CroppingTransformation

fun ImageView.loadImage(
    url: String?,
    forcedWidth: Int = 0,
    forcedHeight: Int = 0,
    roundingRadius: Int = 0,
    placeholder: Int = -1,
    errorHolder: Int = -1,
    useCache: Boolean = false,
    cropType: CroppingTransformation.CropType = CroppingTransformation.CropType.TOP,
    updateBackgroundColor: Boolean = true
) {
    var options: RequestOptions = RequestOptions()

    // An explicit size wins only when both values are non-zero. Otherwise the view's laid-out size
    // is used, and an unmeasured view, with width 0, gets no override.
    if (forcedWidth != 0 && forcedHeight != 0) {
        options = options.override(forcedWidth, forcedHeight)
    } else if (this.width != 0 && this.height != 0) {
        options = options.override(this.width, this.height)
    }

    // Crop comes before rounding. The crop receives forcedWidth and forcedHeight even when they
    // are 0.
    if (roundingRadius > 0)
        options = options.transform(
            CroppingTransformation(forcedWidth, forcedHeight, cropType),
            RoundedCorners(roundingRadius)
        )
    else
        options = options.transform(CroppingTransformation(forcedWidth, forcedHeight, cropType))

    // A null or empty url starts no URL load, so only the errorHolder branch below can show
    // anything.
    if (!url.isNullOrEmpty()) {
        var request = Glide.with(context)
            .load(Uri.parse(url))
        // -1 means no resource. The placeholder loads as a thumbnail with the same options, so it
        // is sized and cropped like the main image.
        if (-1 != placeholder)
            request = request.thumbnail(
                Glide.with(context)
                    .load(placeholder)
                    .apply(options)
            )
        if (-1 != errorHolder)
            // The error request sets the background from the error drawable's dominant colour.
            request = request.error(
                Glide
                    .with(context)
                    .load(errorHolder)
                    .addListener(GlidePalette.with(errorHolder).use(GlidePalette.PROFILE_DOMINANT).intoBackground(this))
                    .apply(options)
            )

        if (updateBackgroundColor) {
            request = request
                .addListener(GlidePalette.with(url).use(GlidePalette.PROFILE_DOMINANT).intoBackground(this))
                .addListener(object : RequestListener<Drawable?> {
                    // Returning true tells Glide this listener handled the failure. Clearing the
                    // background removes any earlier palette colour.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        background = null
                        return true
                    }

                    // Returning false lets Glide set the loaded drawable on the view as usual.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean = false

                })
        }

        // With useCache false, disk caching is off entirely (NONE).
        request
            .diskCacheStrategy(if (useCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
            .apply(options)
            .into(this)
    } else if (-1 != errorHolder) Glide.with(context)
        .load(errorHolder)
        .apply(options)
        .addListener(GlidePalette.with(errorHolder).use(GlidePalette.PROFILE_DOMINANT).intoBackground(this))
        .into(this)
}

fun ImageView.loadImageBasic(
    url: String?,
    forcedWidth: Int = 0,
    forcedHeight: Int = 0,
    roundingRadius: Int = 0,
    placeholder: Int = -1,
    errorHolder: Int = -1,
    useCache: Boolean = false
) {
    if (!url.isNullOrEmpty()) {
        val uri = Uri.parse(url)

        var options: RequestOptions = RequestOptions()

        if (forcedWidth != 0 && forcedHeight != 0) {
            options = options.override(forcedWidth, forcedHeight)
        } else if (this.width != 0 && this.height != 0) {
            options = options.override(this.width, this.height)
        }
        // Only rounding is applied here, with no crop transformation.
        if (roundingRadius > 0) options = options.transform(RoundedCorners(roundingRadius))
        var request = Glide.with(context).load(uri)
        if (-1 != placeholder)
            request = request.placeholder(placeholder)
        if (-1 != errorHolder)
            request = request.error(errorHolder)
        request
            .diskCacheStrategy(if(useCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
            .apply(options)
            .into(this)
    } else if (-1 != errorHolder) this.setImageResource(errorHolder)
}

fun ImageView.loadCdnImage(name: String?) {
    // A null or blank name loads nothing. Otherwise the basic loader runs with default sizing and
    // no disk cache.
    if (!name.isNullOrBlank()) {
        val finalLink = "https://cdn.example/content/dam/app/img/ticketing/$name"
        loadImageBasic(finalLink)
    }
}
