// Stand-in for the Zalbetia feedback SDK (not served): form events.
package com.zalbetia.digital.mobilesdk;

public class MDFormListener {
    public void onFormClosed(MDFormListenerData formData) {
    }

    public void onFormDisplayed(MDFormListenerData formData) {
    }

    public void onFormLinkSelected(MDFormListenerData formData) {
    }

    public void onFormSubmitted(MDFormListenerData formData) {
    }

    public void onFormDismissed(MDFormListenerData formData) {
    }

    public void onFormThankYouPrompt(MDFormListenerData formData) {
    }
}
