// Stand-in for the Adobe Target request parameters (analytics SDK, not served): holds the mbox and profile parameters.
package com.adobe.marketing.mobile.target;

import java.util.HashMap;
import java.util.Map;

public class TargetParameters {
    private final Map<String, String> parameters;
    private final Map<String, String> profileParameters;

    private TargetParameters(Builder builder) {
        parameters = builder.parameters;
        profileParameters = builder.profileParameters;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, String> getProfileParameters() {
        return profileParameters;
    }

    public static class Builder {
        private Map<String, String> parameters = new HashMap<>();
        private Map<String, String> profileParameters = new HashMap<>();

        public Builder parameters(Map<String, String> mboxParameters) {
            parameters = mboxParameters == null ? new HashMap<>() : new HashMap<>(mboxParameters);
            return this;
        }

        public Builder profileParameters(Map<String, String> values) {
            profileParameters = values == null ? new HashMap<>() : new HashMap<>(values);
            return this;
        }

        public TargetParameters build() {
            return new TargetParameters(this);
        }
    }
}
