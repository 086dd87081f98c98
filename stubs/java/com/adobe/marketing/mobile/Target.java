// Stand-in for the Adobe Experience SDK Target extension (analytics SDK, not served): only its extension class.
package com.adobe.marketing.mobile;

public final class Target {

    public static final Class<? extends Extension> EXTENSION = TargetExtension.class;

    private Target() {
    }

    static final class TargetExtension extends Extension {
    }
}
