package org.fenberex.dialmyapp.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.fenberex.dialmyapp.app.BaseApplication;

/**
 * Reading helpers that log failures and answer null instead of throwing.
 */
public class StreamUtils {
    public static final String ASSET_PREFIX = "asset:///";

    /** Opens an asset; the path may carry the "asset:///" prefix. Null when it is missing. */
    public static InputStream openAsset(Context context, String path) {
        if (path.startsWith(ASSET_PREFIX)) {
            path = path.substring(ASSET_PREFIX.length());
        }
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            BaseApplication.i("no asset " + path);
            return null;
        }
    }

    /** Reads the whole stream as UTF-8 and closes it; null for a null stream or a read error. */
    public static String getStreamContents(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            BaseApplication.i("read failed: " + e.getMessage());
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getStreamContents(File file) {
        try {
            return getStreamContents(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
