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

    // core-rest: the options the app builds at start (credential, logging, opt-out, consent use)
    private String credential;
    private boolean loggingEnabled;
    private boolean optOut;
    private boolean useConsent;

    public String getCredential() {
        return credential;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public boolean isUseConsent() {
        return useConsent;
    }

    public static Builder builder(android.content.Context context) {
        return new Builder();
    }

    public static class Builder {
        private final CollectOptions built = new CollectOptions();

        public Builder credential(String credential) {
            built.credential = credential;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            built.loggingEnabled = enabled;
            return this;
        }

        public Builder optOut(boolean optOut) {
            built.optOut = optOut;
            return this;
        }

        public Builder useConsent(boolean useConsent) {
            built.useConsent = useConsent;
            return this;
        }

        public CollectOptions build() {
            return built;
        }
    }
}
