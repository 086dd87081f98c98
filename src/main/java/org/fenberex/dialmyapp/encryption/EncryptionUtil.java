/*
 * Prefixes a phone number with the current date in a fixed time zone and passes the combined
 * string to EncodingUtil.encode.
 */
package org.fenberex.dialmyapp.encryption;

import android.text.TextUtils;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.fenberex.dialmyapp.app.BaseApplication;

public class EncryptionUtil {
    /**
     * The zone is set on both the calendar and the formatter, so the printed day is the day in
     * that zone, not on the device. The output is a two-digit day, a two-digit month and a
     * four-digit year, separated by hyphens.
     */
    public static String formatDateForZone(String zone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        Date time = calendar.getTime();
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone(zone));
        return sdf.format(time);
    }

    public static String encryptWithTimestamp(String phone, String key) {
        // A null or empty phone returns an empty string before any date work or logging.
        if (TextUtils.isEmpty(phone)) return "";
        String dt = formatDateForZone("America/Mexico_City");
        BaseApplication.logInfo("dt=" + dt);
        try {
            // The encoded input has the shape dd-MM-yyyy%phone; any exception is swallowed, and
            // the method then returns an empty string.
            return EncodingUtil.encode(key, dt+"%"+phone);
        } catch (Exception ignore) {}
        return "";
    }
}
