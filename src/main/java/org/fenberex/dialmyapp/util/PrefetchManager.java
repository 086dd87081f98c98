package org.fenberex.dialmyapp.util;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the resources a profile names in advance, so its pages open offline.
 */
public class PrefetchManager extends UrlCacheManager<File> {

    public PrefetchManager(Context context) {
        super(context, "prefetched", "PrefetchManager");
    }

    @Override
    public boolean requireFile() {
        return true;
    }

    @Override
    public File createDefault() {
        return null;
    }

    @Override
    public File createFromFile(File toRead) {
        return toRead;
    }

    @Override
    public File createFromInputStream(InputStream inputStream) {
        throw new UnsupportedOperationException();
    }

    /** Loads every URL; done hears once all are loaded or failed. */
    public void prefetchAll(Collection<String> urls, final ITypedCallback<Void> done) {
        if (urls.isEmpty()) {
            done.onSucceed(null);
            return;
        }
        final AtomicInteger left = new AtomicInteger(urls.size());
        for (String url : urls) {
            getData(url, new ITypedCallback<File>() {
                @Override
                public void onSucceed(File file) {
                    if (left.decrementAndGet() == 0) {
                        done.onSucceed(null);
                    }
                }
            });
        }
    }
}
