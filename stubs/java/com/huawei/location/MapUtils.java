// Stand-in for a map helper of the Huawei location kit (not served): puts two entries at once.
package com.huawei.location;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putTwo(Object key1, Map map, Object value1, Object key2, Object value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
