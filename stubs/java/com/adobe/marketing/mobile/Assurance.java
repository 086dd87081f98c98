// Stand-in for the Adobe Experience SDK Assurance extension (analytics SDK, not served): only its extension class.
package com.adobe.marketing.mobile;

public final class Assurance {

    public static final Class<? extends Extension> EXTENSION = AssuranceExtension.class;

    private Assurance() {
    }

    static final class AssuranceExtension extends Extension {
    }
}
