/*
 * Two static encoders ignore both of their arguments: encode returns null and encodeEmpty returns
 * an empty string.
 */
package org.fenberex.dialmyapp.encryption;

public class EncodingUtil {
    public static String encode(String key, String phone) {
        return null;
    }

    public static String encodeEmpty(String key, String phone) throws Exception {
        return "";
    }
}
