// Stand-in for the Zalbetia feedback SDK (not served): intercept (invitation) events.
package com.zalbetia.digital.mobilesdk;

public class MDInterceptListener {
    public void onInterceptDisplayed(MDInterceptListenerData interceptData) {
    }

    public void onInterceptAccepted(MDInterceptListenerData interceptData) {
    }

    public void onInterceptDeclined(MDInterceptListenerData interceptData) {
    }

    public void onInterceptDeferred(MDInterceptListenerData interceptData) {
    }

    public void onInterceptClosed(MDInterceptListenerData interceptData) {
    }

    public void onInterceptTriggerInAppReview(MDInterceptListenerData interceptData) {
    }
}
