// Stand-in for the Adobe Experience SDK identity extension (analytics SDK, not served): no visitor ids here.
package com.adobe.marketing.mobile;

public final class Identity {

    public static final Class<? extends Extension> EXTENSION = IdentityExtension.class;

    static final class IdentityExtension extends Extension {
    }

    private Identity() {
    }

    /** Without the SDK there is no visitor information to add: the url comes back as given. */
    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(baseURL);
        }
    }

    /** Without the SDK no Experience Cloud id is ever issued, so the callback is never called. */
    public static void getExperienceCloudId(AdobeCallback<String> callback) {
    }
}
