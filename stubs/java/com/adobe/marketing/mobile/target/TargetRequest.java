// Stand-in for the Adobe Target mbox request (analytics SDK, not served).
package com.adobe.marketing.mobile.target;

public class TargetRequest {
    private final String mboxName;
    private final TargetParameters targetParameters;
    private final String defaultContent;
    private final AdobeTargetDetailedCallback contentWithDataCallback;

    public TargetRequest(String mboxName, TargetParameters targetParameters, String defaultContent,
                         AdobeTargetDetailedCallback contentWithDataCallback) {
        this.mboxName = mboxName;
        this.targetParameters = targetParameters;
        this.defaultContent = defaultContent;
        this.contentWithDataCallback = contentWithDataCallback;
    }

    public String getMboxName() {
        return mboxName;
    }

    public TargetParameters getTargetParameters() {
        return targetParameters;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public AdobeTargetDetailedCallback getContentWithDataCallback() {
        return contentWithDataCallback;
    }
}
