// Stand-in for the Zalbetia feedback SDK (not served): a submitted feedback.
package com.zalbetia.digital.mobilesdk;

public class MDFeedbackListenerData {
    private final String feedbackPayload;
    private final long timestamp;
    private final String feedbackClientCorrelationId;

    public MDFeedbackListenerData(String feedbackPayload, long timestamp, String feedbackClientCorrelationId) {
        this.feedbackPayload = feedbackPayload;
        this.timestamp = timestamp;
        this.feedbackClientCorrelationId = feedbackClientCorrelationId;
    }

    public String getFeedbackPayload() {
        return feedbackPayload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFeedbackClientCorrelationId() {
        return feedbackClientCorrelationId;
    }
}
