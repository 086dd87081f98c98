// Stand-in for the Adobe Experience SDK UserProfile extension (analytics SDK, not served): only its extension class.
package com.adobe.marketing.mobile;

public final class UserProfile {

    public static final Class<? extends Extension> EXTENSION = UserProfileExtension.class;

    private UserProfile() {
    }

    static final class UserProfileExtension extends Extension {
    }
}
