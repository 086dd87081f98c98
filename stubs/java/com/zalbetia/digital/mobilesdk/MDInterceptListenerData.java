// Stand-in for the Zalbetia feedback SDK (not served): an intercept event.
package com.zalbetia.digital.mobilesdk;

public class MDInterceptListenerData {
    public enum EngagementType { FORM, APP_RATING }

    private final long timestamp;
    private final String engagementId;
    private final String reason;
    private final EngagementType engagementType;

    public MDInterceptListenerData(long timestamp, String engagementId, String reason, EngagementType engagementType) {
        this.timestamp = timestamp;
        this.engagementId = engagementId;
        this.reason = reason;
        this.engagementType = engagementType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEngagementId() {
        return engagementId;
    }

    public String getReason() {
        return reason;
    }

    public EngagementType getEngagementType() {
        return engagementType;
    }
}
