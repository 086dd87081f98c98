// Stand-in for the app's JNI libraries native-lib and coupon-lib (absent from the tree): their functions return
// what the setting file stubs/data/native-lib.properties gives (directory from -Dstubs.data.dir).
package stubs.nativelib;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

final class NativeLibSettings {

    private static Properties values;

    private NativeLibSettings() {
    }

    static synchronized String value(String library, String function) {
        if (values == null) {
            values = new Properties();
            try (Reader in = Files.newBufferedReader(
                    Paths.get(System.getProperty("stubs.data.dir", "stubs/data"), "native-lib.properties"))) {
                values.load(in);
            } catch (IOException e) {
                throw new UnsatisfiedLinkError("no setting file for " + library + ": " + e.getMessage());
            }
        }
        String value = values.getProperty(library + "." + function);
        if (value == null) {
            throw new UnsatisfiedLinkError(library + " has no setting for " + function);
        }
        return value;
    }
}
