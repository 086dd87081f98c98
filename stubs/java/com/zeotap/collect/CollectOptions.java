// Stand-in for the zeotap collect SDK options holder (analytics SDK, not served): one shared set of options.
package com.zeotap.collect;

public class CollectOptions {

    private static final CollectOptions INSTANCE = new CollectOptions();

    private final Options options = new Options();

    public static CollectOptions getInstance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }
}
