// Stand-in for the Adobe Experience SDK Edge extension (analytics SDK, not served): only its extension class.
package com.adobe.marketing.mobile;

public final class Edge {

    public static final Class<? extends Extension> EXTENSION = EdgeExtension.class;

    private Edge() {
    }

    static final class EdgeExtension extends Extension {
    }
}
