/*
 * Holds a read-only map from integer API levels to release names, filled once at class load;
 * lookups return null for any level without an entry.
 */
package com.huawei.location.vdr.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AndroidVersions {

    // API level to Android release name
    public static final Map<Integer, String> VERSION_NAMES;

    static {
        HashMap hashMap = new HashMap();
        com.huawei.location.MapUtils.putTwo(29, hashMap, "Android10", 30, "Android11");
        com.huawei.location.MapUtils.putTwo(28, hashMap, "Android9", 26, "Android8");
        com.huawei.location.MapUtils.putTwo(27, hashMap, "Android8", 24, "Android7");
        hashMap.put(25, "Android7");
        // The wrapper makes any write by a caller throw UnsupportedOperationException.
        VERSION_NAMES = Collections.unmodifiableMap(hashMap);
    }

    public static String getVersionName(int i) {
        return VERSION_NAMES.get(Integer.valueOf(i));
    }
}
