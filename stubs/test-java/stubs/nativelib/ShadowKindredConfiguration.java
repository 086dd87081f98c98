// Stand-in for coupon-lib's functions behind the coupon SDK's Configuration: values from the setting file.
package stubs.nativelib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "it.tim.mytim.kindred.Configuration", isInAndroidSdk = false)
public class ShadowKindredConfiguration {

    @Implementation
    protected String getClientID() {
        return NativeLibSettings.value("coupon-lib", "getClientID");
    }

    @Implementation
    protected String getClientSecret() {
        return NativeLibSettings.value("coupon-lib", "getClientSecret");
    }

    @Implementation
    protected String getSharedKey() {
        return NativeLibSettings.value("coupon-lib", "getSharedKey");
    }
}
