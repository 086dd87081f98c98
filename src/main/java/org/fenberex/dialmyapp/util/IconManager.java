package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Logos, pins and banners by URL, as bitmaps (null when they cannot be loaded).
 */
public class IconManager extends UrlCacheManager<Bitmap> {

    public IconManager(Context context) {
        super(context, "icons", "IconManager");
    }

    @Override
    public boolean requireFile() {
        return true;
    }

    @Override
    public Bitmap createDefault() {
        return null;
    }

    @Override
    public Bitmap createFromFile(File toRead) {
        return BitmapFactory.decodeFile(toRead.getPath());
    }

    @Override
    public Bitmap createFromInputStream(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
