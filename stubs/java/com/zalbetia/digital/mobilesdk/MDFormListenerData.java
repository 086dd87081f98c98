// Stand-in for the Zalbetia feedback SDK (not served): a form event.
package com.zalbetia.digital.mobilesdk;

public class MDFormListenerData {
    public enum TriggerType { CODE, INTERCEPT, NOTIFICATION }

    private final long timestamp;
    private final String engagementId;
    private final String formLocaleDisplay;
    private final String formLocaleSet;
    private final boolean blocked;
    private final TriggerType formTriggerType;

    public MDFormListenerData(long timestamp, String engagementId, String formLocaleDisplay, String formLocaleSet,
                              boolean blocked, TriggerType formTriggerType) {
        this.timestamp = timestamp;
        this.engagementId = engagementId;
        this.formLocaleDisplay = formLocaleDisplay;
        this.formLocaleSet = formLocaleSet;
        this.blocked = blocked;
        this.formTriggerType = formTriggerType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEngagementId() {
        return engagementId;
    }

    public String getFormLocaleDisplay() {
        return formLocaleDisplay;
    }

    public String getFormLocaleSet() {
        return formLocaleSet;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public TriggerType getFormTriggerType() {
        return formTriggerType;
    }
}
