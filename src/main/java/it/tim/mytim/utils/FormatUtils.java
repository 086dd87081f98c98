package it.tim.mytim.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Names of the values the app keeps in its preferences (callers encrypt them before use), and the
 * digest and signature of the payment gateway's request headers.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    public static String billingIdKey() {
        return "BILLING_ID";
    }

    public static String favouriteFlagKey() {
        return "FAVOURITE_FLAG";
    }

    public static String storedLineKey() {
        return "STORED_LINE";
    }

    public static String deviceIdKey() {
        return "DEVICE_ID";
    }

    public static String getDeviceIdKey() {
        return deviceIdKey();
    }

    /** One history per line number. */
    public static String lineHistoryKey(String msisdn) {
        return "LINE_HISTORY_" + msisdn;
    }

    /** One value per home-screen widget. */
    public static String widgetOpacityKey(int appWidgetId) {
        return "WIDGET_OPACITY_" + appWidgetId;
    }

    public static String widgetConfigurationKey(int appWidgetId) {
        return "WIDGET_CONFIGURATION_" + appWidgetId;
    }

    /** Set while a widget shows its error icon. */
    public static String getIconErrorKey(int appWidgetId) {
        return "WIDGET_ICON_ERROR_" + appWidgetId;
    }

    /** Set while a widget shows its connection error. */
    public static String getShowErrorKey(int appWidgetId) {
        return "WIDGET_SHOW_ERROR_" + appWidgetId;
    }

    /** Set once a widget has been shown the first time. */
    public static String getFirstShowKey(int appWidgetId) {
        return "WIDGET_FIRST_SHOW_" + appWidgetId;
    }

    /** A widget's power-save mode flag. */
    public static String getPowerSafeModeKey(int appWidgetId) {
        return "WIDGET_POWER_SAVE_" + appWidgetId;
    }

    /** Base64 of the SHA-256 of the request body. */
    public static String computeDigest(String body) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of the HMAC-SHA256 of value, keyed with key. */
    public static String hashWithKey(String key, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Base64 of the HMAC-SHA256, keyed with derivedKey, of the signed header lines (digest, info,
     * host, request target and merchant id, one "name: value" per line). A request without a body
     * has no digest line.
     */
    public static String computeSignature(String digest, String info, String host, String requestTarget,
                                          String derivedKey, String merchantId) {
        StringBuilder signing = new StringBuilder();
        if (digest != null) {
            signing.append("digest: ").append(digest).append('\n');
        }
        signing.append("info: ").append(info).append('\n')
                .append("host: ").append(host).append('\n')
                .append("(request-target): ").append(requestTarget).append('\n')
                .append("merchant-id: ").append(merchantId);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(derivedKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(signing.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins the deep-link segments from start on with "_", the separator they were split on;
     * empty when there are none after start.
     */
    /**
     * Label of a percentage slider: 70 gives "70%".
     */
    public static String formatProgressValue(int progress) {
        return progress + "%";
    }

    public static String joinFrom(int start, String... segments) {
        StringBuilder joined = new StringBuilder();
        for (int i = start; segments != null && i < segments.length; i++) {
            if (i > start) {
                joined.append('_');
            }
            joined.append(segments[i]);
        }
        return joined.toString();
    }

    /**
     * A new billing account id for a payment method. PayPal, Satispay and MasterPass ids carry
     * their method code (PPAL, SPAY, PPAS), which the method lists look for in the id.
     */
    public static String generateBillingId() {
        return newBillingId("");
    }

    public static String paypalBillingId() {
        return newBillingId("PPAL");
    }

    public static String satispayBillingId() {
        return newBillingId("SPAY");
    }

    public static String masterPassBillingId() {
        return newBillingId("PPAS");
    }

    private static String newBillingId(String methodCode) {
        return methodCode + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(java.util.Locale.ROOT);
    }

    /**
     * A card number (plain or masked, "************1234") in groups of four: "**** **** **** 1234".
     * Names such as "PayPal" and null come back unchanged.
     */
    public static String formatCardNumber(String number) {
        if (number == null || !number.replace(" ", "").matches("[0-9*xX]+")) {
            return number;
        }
        return number.replace(" ", "").replaceAll("(.{4})(?=.)", "$1 ");
    }

    /**
     * A phone number as the services take it: no spaces, dashes, dots or brackets, and no Italian
     * prefix (+39 or 0039). "+39 333-123 4567" gives "3331234567"; null stays null.
     */
    public static String normalizePhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String clean = number.replaceAll("[\\s\\-./()]", "");
        if (clean.startsWith("+39")) {
            return clean.substring(3);
        }
        return clean.startsWith("0039") ? clean.substring(4) : clean;
    }

    /** A phone number as shown: normalized, with a space after the first three digits ("333 1234567"). */
    public static String formatPhoneNumber(String number) {
        String clean = normalizePhoneNumber(number);
        return clean == null || clean.length() <= 3 ? clean : clean.substring(0, 3) + " " + clean.substring(3);
    }

    /**
     * An amount in euro as shown: two decimals with a comma and the euro sign, "10" or "10.5" give
     * "10,00 €" and "10,50 €". Text that is not a number comes back unchanged, null as "".
     */
    public static String formatAmount(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            double value = Double.parseDouble(amount.trim().replace("€", "").trim().replace(",", "."));
            return String.format(java.util.Locale.ITALY, "%.2f €", value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Date and time of a card purchase as the 3-D Secure request takes it: UTC, yyyyMMddHHmmss. */
    /**
     * The date part (yyyy-MM-dd) of a request's InteractionDate headers.
     */
    public static String interactionDate_Date(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ITALY).format(date);
    }

    /**
     * The time part (HH:mm:ss.SSS) of a request's InteractionDate headers.
     */
    public static String interactionDate_Time(java.util.Date date) {
        return new java.text.SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.ITALY).format(date);
    }

    public static String getPurchaseDate() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
    }

    /**
     * Total of a payment operation in euro cents, the unit of the payment gateway's amounts; 0 when
     * the operation carries no amount.
     */
    public static int getAmountValue(it.tim.mytim.features.sca_payment_flow.SCAOperationDetails details) {
        double amount = 0;
        if (details instanceof it.tim.mytim.features.sca_payment_flow.TopUpSCAOperationDetail) {
            amount = ((it.tim.mytim.features.sca_payment_flow.TopUpSCAOperationDetail) details).getAmount();
        } else if (details instanceof it.tim.mytim.features.sca_payment_flow.BillsScaOperationDetail) {
            Double bill = ((it.tim.mytim.features.sca_payment_flow.BillsScaOperationDetail) details).getAmount();
            amount = bill != null ? bill : 0;
        } else if (details instanceof it.tim.mytim.features.sca_payment_flow.ShopSCAOperationDetail) {
            amount = ((it.tim.mytim.features.sca_payment_flow.ShopSCAOperationDetail) details).getAmount();
        } else if (details instanceof it.tim.mytim.features.sca_payment_flow.FwaScaOperationDetails) {
            amount = ((it.tim.mytim.features.sca_payment_flow.FwaScaOperationDetails) details).getAmount();
        }
        return (int) Math.round(amount * 100);
    }

    /**
     * An amount as the services send it ("12.5", "12,50", "1.234,50", "12,50 €") read as a number;
     * blank or unreadable input gives 0.
     */
    public static double parseAmount(String amount) {
        if (amount == null) {
            return 0;
        }
        String digits = amount.replace("\u20ac", "").replace("EUR", "").replaceAll("\\s", "");
        if (digits.contains(",")) {
            digits = digits.replace(".", "").replace(",", ".");
        }
        try {
            return Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount for display: two decimals, a decimal comma and the euro sign, 12.5 gives "12,50 \u20ac". */
    public static String formatAmount(double amount) {
        return String.format(java.util.Locale.ITALY, "%.2f \u20ac", amount);
    }

    /** The text without any whitespace ("12,50 \u20ac" gives "12,50\u20ac"); null stays null. */
    public static String removeSpace(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** The last four characters of a card number (all of it when shorter); null stays null. */
    public static String lastFourthCardDigits(String number) {
        return number == null || number.length() <= 4 ? number : number.substring(number.length() - 4);
    }
}
