// Stand-in for the Zalbetia feedback SDK (not served): feedback events.
package com.zalbetia.digital.mobilesdk;

public class MDFeedbackListener {
    public void onFeedbackSubmitted(MDFeedbackListenerData feedbackData) {
    }
}
