/*
 * Date helpers that format the current time, or an epoch-millisecond value, with fixed patterns.
 * They also convert strings in yyyy-MM-dd or yyyy-MM-dd HH:mm:ss form into dd/MM/yyyy. Most
 * methods create a new SimpleDateFormat per call, while the conversion method reuses the static
 * formats.
 */
package it.tim.mytim.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DateUtils {

    public static final String LOG_TAG = DateUtils.class.getSimpleName();

    /**
     * The date and time run together, with no separator between dd and HH.
     */
    public static final DateFormat ITALIAN_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.ITALY);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
    public static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
    public static final SimpleDateFormat ITALIAN_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

    public static String currentDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    public static String currentDateCompact() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ITALY);
        return df.format(new Date());
    }


    /**
     * Formats the current local time as yyyyMMddHHmmss and reads it as a long, so a time of
     * 12:30:45 ends in the digits 123045. Fourteen digits fit in a long, and the result is 0 only
     * if parsing fails.
     */
    public static long currentTimestamp() {
        String timestampText = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        long result = 0;
        try {
            result = Long.parseLong(timestampText);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Tries yyyy-MM-dd first, then yyyy-MM-dd HH:mm:ss, and returns "" when both fail. Because
     * parse ignores trailing text, a full date-time string already succeeds with the first format.
     */
    public static String convertToItalianDate(String dateTime) {
        try {
            Date parsedDate = DateUtils.ISO_DATE_FORMAT.parse(dateTime);
            return DateUtils.ITALIAN_DATE_FORMAT.format(parsedDate);
        } catch (ParseException e) {
            try {
                Date parsedDate = DateUtils.DATE_TIME_FORMAT.parse(dateTime);
                return DateUtils.ITALIAN_DATE_FORMAT.format(parsedDate);
            } catch (ParseException e2) {
                Timber.tag(LOG_TAG).v(e2);
            }
        }

        return "";
    }


    /**
     * Uses the device's default locale, unlike the ITALY formats, and returns null only if
     * formatting throws.
     */
    public static String formatMillisAsItalianDate(long millis) {
        String formattedDate = null;

        try {
            Date date = new Date(millis);
            formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
        } catch (Exception e) {
            Timber.tag(LOG_TAG).v(e);
        }

        return formattedDate;
    }

    /**
     * The argument holds epoch milliseconds. Long.parseLong runs outside the try, so a non-numeric
     * or null argument throws NumberFormatException to the caller.
     */
    public static String formatMillisToTimestamp(String millis) {

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        Date date = new Date(Long.parseLong(millis));

        try {
            return sdf.format(date);
        } catch (Exception e) {
            return null;
        }

    }

}
