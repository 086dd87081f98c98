package it.tim.mytim.common;

import android.util.Patterns;

import java.util.Collection;
import java.util.Map;

import it.tim.mytim.utils.ValidationUtils;

/**
 * Null and emptiness checks of {@link ValidationUtils} (isNull, isNotNull, isTrue, isNotEmptyList ...),
 * with the other names callers use.
 */
public final class ObjectUtils extends ValidationUtils {

    private ObjectUtils() {
    }

    /** Not null; a text, collection or map must also hold something. */
    public static boolean isNotEmpty(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        return isNotEmptyValue(object);
    }

    public static boolean isEmpty(Object object) {
        return !isNotEmpty(object);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return !isNotEmpty(text);
    }

    public static boolean isValid(Object object) {
        return isNotEmpty(object);
    }

    public static boolean hasContent(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotEmptyText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotNullOrEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    /** Holds at least one character that is not white space. */
    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /** Not null: an empty or blank text passes too. */
    public static boolean hasContentOrBlank(CharSequence text) {
        return text != null;
    }

    public static <E> boolean nonNull(E object) {
        return isNotNull(object);
    }

    public static <E> boolean isNonNull(E object) {
        return isNotNull(object);
    }

    public static <E> boolean isDefined(E object) {
        return isNotNull(object);
    }

    public static <E> boolean isPresent(E object) {
        return isNotNull(object);
    }

    public static <E> boolean hasValue(E object) {
        return isNotNull(object);
    }

    public static boolean isValidNumber(Number number) {
        return isNotNull(number);
    }

    public static <E> boolean isValidUser(E user) {
        return isNotNull(user);
    }

    public static boolean hasElements(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isValidUrl(String url) {
        return isNotEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidMsisdn(String msisdn) {
        return isMobileNumberValid(msisdn);
    }

    public static boolean isMobileNumber(String msisdn) {
        return isMobileNumberValid(msisdn);
    }

    public static boolean isFixedNumber(String msisdn) {
        return isLandlineNumberValid(msisdn);
    }

    public static String encrypt(String secret, String message) throws Exception {
        return encryptAes(secret, message);
    }
}
