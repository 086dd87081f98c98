package org.fenberex.dialmyapp.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.fenberex.dialmyapp.company.WellknownManager;

public class ZipCacheManager extends UrlCacheManager<ZipFile> {

    public static final String ZIP_CACHE_MANAGER_SUBDIR = "zips";

    public ZipCacheManager(Context context) {
        super(context, ZIP_CACHE_MANAGER_SUBDIR, "ZipCacheManager");
    }

    /**
     * Answers true; archives are built only through createFromFile, and createFromInputStream
     * throws.
     */
    @Override
    public boolean requireFile() {
        return true;
    }

    private WellknownManager wellknownManager;

    @Override
    public ZipFile createDefault() {
        return null;
    }

    /**
     * An unreadable or corrupt file is logged and gives null rather than throwing.
     */
    @Override
    public ZipFile createFromFile(File toRead) {
        try {
            return new ZipFile(toRead);
        } catch (IOException e) {
            e(e);
        }
        return null;
    }

    @Override
    public ZipFile createFromInputStream(InputStream inputStream) {
        throw new UnsupportedOperationException();
    }

    public InputStream openResource(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("zip://")) {

            url = "http://" + url.substring("zip://".length());
            int zipIdx = url.indexOf(".zip/");
            if (zipIdx == -1) {
                return null;
            }
            ITypedCallback.Await<ZipFile> await = new ITypedCallback.Await<ZipFile>();
            getData(url.substring(0, zipIdx + ".zip".length()), await);

            return new PendingInputStream(await, url.substring(zipIdx + ".zip/".length()));
        }

        // A URL in any other scheme gives null.
        return null;
    }

    public void pingResource(String url, final ITypedCallback<InputStream> callback) {
        // A null or non-zip URL is answered with null on the calling thread.
        if (url == null || !url.startsWith("zip://")) {
            callback.onSucceed(null);
            return;
        }

        if (WellknownManager.isWellknownUrl(url)) {
            byte[] data = wellknownManager.getResourceBytes(url);
            if (data != null) {
                callback.onSucceed(new ByteArrayInputStream(data));
                return;
            }
        }

        final String httpUrl = "http://" + url.substring("zip://".length());
        int zipIdx = httpUrl.indexOf(".zip/");
        if (zipIdx == -1) {
            // A bare archive URL ending in .zip is also accepted: zipIdx becomes the length minus
            // 4, so the whole URL is fetched, and the callback later gets null because only the
            // fetch is wanted.
            if (httpUrl.endsWith(".zip")) {
                zipIdx = httpUrl.length() - 4;
            } else {
                callback.onSucceed(null);
                return;
            }
        }
        int finalZipIdx = zipIdx;
        // A NOOP callback is passed on as it is rather than wrapped, so the archive is still
        // fetched but no entry is opened.
        getData(httpUrl.substring(0, zipIdx + ".zip".length()), callback == ITypedCallback.NOOP ? ITypedCallback.NOOP : new ITypedCallback<ZipFile>() {
            @Override
            public void onSucceed(ZipFile data) {
                if (data == null) {
                    callback.onSucceed(null);
                    return;
                }

                if (httpUrl.endsWith(".zip")) {
                    callback.onSucceed(null);
                } else {
                    // A missing entry, or an IOException while opening it, is reported as null.
                    ZipEntry entry = data.getEntry(httpUrl.substring(finalZipIdx + ".zip/".length()));

                    InputStream is = null;

                    if (entry != null) {
                        try {
                            is = data.getInputStream(entry);
                        } catch (IOException ignored) {
                        }
                    }

                    callback.onSucceed(is);
                }
            }
        });
    }

    /**
     * Delays opening the entry until the first read, so openResource can return before the archive
     * is available.
     */
    public static class PendingInputStream extends InputStream {
        public final ITypedCallback.Await<ZipFile> zipAwait;
        public final String entryName;
        public volatile InputStream stream;

        public PendingInputStream(ITypedCallback.Await<ZipFile> zipAwait, String entryName) {
            this.zipAwait = zipAwait;
            this.entryName = entryName;
        }

        // Lazily opens the entry once the zip file is available; falls back to an empty stream
        public final void ensureOpened() throws IOException {
            // Double-checked locking on the volatile field lets only one thread wait and open the
            // entry. Locking on the ZipFile stops streams that share one archive from opening
            // entries at the same time. If getInputStream throws, stream stays null and the next
            // read tries again.
            if (stream == null) {
                synchronized (this) {
                    if (stream == null) {
                        ZipFile zipFile = zipAwait.await(null);
                        if (zipFile != null) {
                            synchronized (zipFile) {
                                ZipEntry entry = zipFile.getEntry(entryName);
                                if (entry != null) {
                                    stream = zipFile.getInputStream(entry);
                                }
                            }
                        }
                    }
                    if (stream == null) {
                        stream = new DummyInputStream();
                    }
                }
            }
        }

        @Override
        public int read() throws IOException {
            ensureOpened();
            return stream.read();
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            ensureOpened();
            return stream.read(buffer, byteOffset, byteCount);
        }

        /**
         * Closes only a stream that was opened; closing before any read does nothing, and a later
         * read would still open the entry.
         */
        @Override
        public void close() throws IOException {
            InputStream s = stream;
            if (s != null) {
                s.close();
            }
        }

        /**
         * Every read reports end of stream, so a missing archive or entry reads as empty.
         */
        public static class DummyInputStream extends InputStream {

            private DummyInputStream() {}

            @Override
            public int read() throws IOException {
                return -1;
            }
        }
    }
}
