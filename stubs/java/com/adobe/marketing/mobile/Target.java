// Stand-in for the Adobe Experience SDK Target extension (analytics SDK, not served): its extension class and preview link.
package com.adobe.marketing.mobile;

public final class Target {

    public static final Class<? extends Extension> EXTENSION = TargetExtension.class;

    private static volatile android.net.Uri previewRestartDeepLink;

    private static volatile String thirdPartyId;

    private Target() {
    }

    /** Keeps the link the app reopens after a Target preview session. */
    public static void setPreviewRestartDeepLink(android.net.Uri deepLink) {
        previewRestartDeepLink = deepLink;
    }

    /** Keeps the third-party id the app last set. */
    public static void setThirdPartyId(String id) {
        thirdPartyId = id;
    }

    // core-rest: mbox requests; without a Target server every mbox answers with the default content it carries
    public static void retrieveLocationContent(java.util.List<com.adobe.marketing.mobile.target.TargetRequest> requests,
                                               com.adobe.marketing.mobile.target.TargetParameters parameters) {
        if (requests == null) {
            return;
        }
        for (com.adobe.marketing.mobile.target.TargetRequest request : requests) {
            if (request.getContentWithDataCallback() != null) {
                request.getContentWithDataCallback().call(request.getDefaultContent(), null);
            }
        }
    }

    static final class TargetExtension extends Extension {
    }
}
