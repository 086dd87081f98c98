// Stand-in for the Adobe Experience SDK Target extension (analytics SDK, not served): its extension class and preview link.
package com.adobe.marketing.mobile;

public final class Target {

    public static final Class<? extends Extension> EXTENSION = TargetExtension.class;

    private static volatile android.net.Uri previewRestartDeepLink;

    private Target() {
    }

    /** Keeps the link the app reopens after a Target preview session. */
    public static void setPreviewRestartDeepLink(android.net.Uri deepLink) {
        previewRestartDeepLink = deepLink;
    }

    static final class TargetExtension extends Extension {
    }
}
