package org.fenberex.dialmyapp.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.fenberex.dialmyapp.app.Subsystem;

/**
 * Loads URLs once and keeps the result: in memory, and in a file under the cache directory
 * (subdir) when requireFile. Callers waiting for the same URL share one download. A failed load
 * delivers createDefault().
 */
public abstract class UrlCacheManager<T> extends Subsystem {
    private File dir;
    private final Map<String, T> memory = new HashMap<>();
    private final Map<String, List<ITypedCallback<T>>> pending = new HashMap<>();

    public UrlCacheManager(Context context, String subdir, String name) {
        super(context, name);
        this.dir = new File(application.getCacheDir(), subdir);
    }

    public abstract boolean requireFile();

    public abstract T createDefault();

    public abstract T createFromFile(File toRead);

    public abstract T createFromInputStream(InputStream inputStream);

    /** Forgets everything loaded and starts over in the given cache subdirectory. */
    public synchronized void reInit(Context context, String subdir) {
        memory.clear();
        deleteAll(dir);
        dir = new File(context.getCacheDir(), subdir);
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public final File fileFor(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(url.hashCode()));
        }
    }

    public void getData(final String url, ITypedCallback<T> callback) {
        if (url == null) {
            callback.onSucceed(createDefault());
            return;
        }
        synchronized (this) {
            T cached = memory.get(url);
            if (cached != null) {
                callback.onSucceed(cached);
                return;
            }
            List<ITypedCallback<T>> waiters = pending.get(url);
            if (waiters != null) {
                waiters.add(callback);
                return;
            }
            waiters = new LinkedList<>();
            waiters.add(callback);
            pending.put(url, waiters);
        }
        execute(new Runnable() {
            @Override
            public void run() {
                T value = load(url);
                List<ITypedCallback<T>> waiters;
                synchronized (UrlCacheManager.this) {
                    if (value != null) {
                        memory.put(url, value);
                    }
                    waiters = pending.remove(url);
                }
                T result = value != null ? value : createDefault();
                for (ITypedCallback<T> waiter : waiters) {
                    waiter.onSucceed(result);
                }
            }
        });
    }

    private T load(String url) {
        File file = fileFor(url);
        try {
            if (requireFile()) {
                if (!file.exists()) {
                    download(url, file);
                }
                return createFromFile(file);
            }
            if (file.exists()) {
                return createFromFile(file);
            }
            InputStream in = new URL(url).openStream();
            try {
                return createFromInputStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            w("cannot load " + url + ": " + e.getMessage());
            file.delete();
            return null;
        }
    }

    public final void download(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot store " + file);
        }
    }
}
