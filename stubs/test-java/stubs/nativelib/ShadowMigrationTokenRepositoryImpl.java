// Stand-in for native-lib's functions behind MigrationTokenRepositoryImpl: values from the setting file.
package stubs.nativelib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "it.tim.data.repositories.MigrationTokenRepositoryImpl", isInAndroidSdk = false)
public class ShadowMigrationTokenRepositoryImpl {

    @Implementation
    protected String getClientID() {
        return NativeLibSettings.value("native-lib", "getClientID");
    }

    @Implementation
    protected String getClientSecret() {
        return NativeLibSettings.value("native-lib", "getClientSecret");
    }
}
