/*
 * Builds uppercase hex identifiers for request headers from process-wide static state: a business
 * id and a session id that stay the same until reset, a fresh id on every transaction or message
 * call, and a device id. init must run before generateDeviceId, which reads the Context of the
 * instance that init creates.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.provider.Settings;

import it.tim.mytim.utils.ValidationUtils;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class HeaderFactory {

    public static final String logTag = "HeaderFactory";
    public static HeaderFactory instance;
    public static String sessionId = null;
    public static String businessId = null;
    public static List<String> cookies;
    public Context context;

    public HeaderFactory(Context context) {
        this.context = context;
    }

    /**
     * Generated lazily as 24 lowercase hex characters and returned uppercased; after
     * resetBusinessId the next call makes a new value, and getSessionId works the same way with
     * resetSessionId.
     */
    public static String getBusinessId() {
        if (ValidationUtils.isNull(businessId)) {
            businessId = generateHexString(24);
        }
        return businessId.toUpperCase();
    }

    public static void resetBusinessId() {
        Timber.tag(logTag).e("-------------------------------------- !!! --- RESETTING BUSINESS ID --- !!!--------------------------------------");
        businessId = null;
    }

    public static String getSessionId() {
        if (ValidationUtils.isNull(sessionId)) {
            sessionId = generateHexString(24);
        }
        return sessionId.toUpperCase();
    }

    public static void resetSessionId() {
        sessionId = null;
    }

    public static HeaderFactory getInstance() {
        return instance;
    }

    /**
     * Each nextInt(16) gives 0 to 15, a single hex digit, so the result has exactly length
     * characters; a length of 0 gives an empty string.
     */
    public static String generateHexString(int length) {
        Random secureRandom = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String hexChar = Integer.toHexString(secureRandom.nextInt(16));
            stringBuilder.append(hexChar);
        }
        return stringBuilder.toString();
    }

    public static String generateId() {
        return generateHexString(24).toUpperCase();
    }

    /**
     * A new id for each request's TransactionID header.
     */
    public static String getTransactionId() {
        return generateId();
    }

    /**
     * A new id for each request's MessageID header.
     */
    public static String getMessageId() {
        return generateId();
    }

    // Android ID prefix + current time prefix + random hex part
    public static String generateDeviceId() {
        String s = Settings.Secure.getString(getInstance().context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // substring needs an ANDROID_ID of at least 8 characters.
        String androidUuid = s.substring(0, 8); // 8 chars
        long currentTime = new Date().getTime();
        String timeHex = Long.toHexString(currentTime);
        // For an 11-digit hex millisecond count, keeping the first 8 digits drops the last 3, so
        // this part changes only every 4096 ms.
        String hexUuid = timeHex.substring(0, 8); // 8 chars
        // nextInt(15) + 1 lies in 1 to 15, so the final digit is never 0; the whole id is 8 + 8 +
        // 8 = 24 characters.
        String secondPart = generateHexString(7) + Integer.toHexString(new SecureRandom().nextInt(15) + 1);
        return (androidUuid + hexUuid + secondPart).toUpperCase();
    }

    public static void init(Context context) {
        instance = new HeaderFactory(context);
    }

    public static void setCookies(List<String> cookies) {
        HeaderFactory.cookies = cookies;
    }

    public static String getAppVersion() {
        return "" + "7.2.4";
    }
}
