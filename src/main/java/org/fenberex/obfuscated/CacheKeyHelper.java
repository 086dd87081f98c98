package org.fenberex.obfuscated;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

public final class CacheKeyHelper {
    /**
     * A non-null key wins, so specs sharing a key share one cache key whatever their URIs.
     */
    public static String cacheKeyOf(DataSpec dataSpec) {
        return (dataSpec.key != null) ? dataSpec.key : dataSpec.uri.toString();
    }
    
    static {
        // Reads the default factory so that it is initialized together with this class.
        CacheKeyFactory defaultCacheKeyFactory = CacheKeyFactory.DEFAULT;
    }
}
