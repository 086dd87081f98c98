// Stand-in for the Adobe Experience SDK Signal extension (analytics SDK, not served): only its extension class.
package com.adobe.marketing.mobile;

public final class Signal {

    public static final Class<? extends Extension> EXTENSION = SignalExtension.class;

    private Signal() {
    }

    static final class SignalExtension extends Extension {
    }
}
