// Stand-in for the zeotap collect SDK entry point (analytics SDK, not served): keeps identities and page properties, sends nothing; an opted-out start keeps nothing.
package com.zeotap.collect;

import java.util.HashMap;
import java.util.Map;

public final class Collect {

    private static volatile Collect instance;

    private final CollectOptions options;
    private final Map<String, Object> userIdentities = new HashMap<>();
    private final Map<String, Object> pageProperties = new HashMap<>();

    private Collect(CollectOptions options) {
        this.options = options;
    }

    public static synchronized void init(CollectOptions options) {
        instance = new Collect(options);
    }

    /** Null until init has run. */
    public static Collect getInstance() {
        return instance;
    }

    public synchronized void setUserIdentities(Map<String, ?> identities) {
        if (options != null && options.isOptOut()) {
            return;
        }
        userIdentities.putAll(identities);
    }

    public synchronized void unsetUserIdentities() {
        userIdentities.clear();
    }

    public synchronized void setPageProperties(Map<String, ?> properties) {
        if (options != null && options.isOptOut()) {
            return;
        }
        pageProperties.clear();
        pageProperties.putAll(properties);
    }

    public synchronized Map<String, Object> getUserIdentities() {
        return new HashMap<>(userIdentities);
    }
}
