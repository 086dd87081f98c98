package it.tim.mytim.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options of the app's image loads (written from BannerController).
 */
public class ImageRequestOptions extends RequestOptions {

    /** The shared options: Glide's defaults, caching the decoded image. */
    public RequestOptions configure() {
        return diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    }
}
