package it.tim.wear.common;

/**
 * Timings and keys shared by the wear connection flow.
 */
public final class RetryDefaults {

    /** Base delay in ms between retries of a failed request; each retry adds it once more. */
    public static final Integer DEFAULT_DELAY = 1000;

    /** Retries of a failed request before its error is shown. */
    public static final Integer MAX_RETRIES = 3;

    /** Wait in ms on the loader screen before the phone app is opened. */
    public static final Integer DELAY = 2000;

    /** Intent extra holding the payload of a wearable event. */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    /** Header title of the mobile lines. */
    public static final String MOBILE_TITLE = "Credito residuo";

    private RetryDefaults() {
    }
}
