/*
 * Collects string keys as public static fields, so callers can refer to a key by field name
 * instead of repeating its literal; each value is the exact key text.
 */
package it.tim.libcommonmodels.common;

public class CopyKeys {

    /**
     * Suffixes differ between keys: some values end in _Android and others, such as
     * retryButtonWatch, do not, so each key must be copied exactly rather than built from a
     * pattern.
     */
    public static String downloadAppButtonWatch = "download_app_button_watch_Android";
    public static String loginAppButtonWatch = "login_app_button_watch_Android";
    public static String cancelButtonWatch = "cancel_button_watch_Android";
    public static String retryButtonWatch = "retry_button_watch";
    public static String loginAppTitleWatch = "login_app_title_watch";
    public static String downloadAppTitleWatch = "download_app_title_watch_Android";
    public static String downloadAppDescriptionWatch = "download_app_description_watch_Android";
    public static String loginAppDescriptionWatch = "login_app_description_watch_Android";
    public static String loginAppWatch = "login_app_watch_Android";
    public static String noLoginConnectionWatch ="no_login_connection_watch_Android";
    public static String noConnectionWatch ="no_connection_watch_Android";
    public static String noDataAvailableWatch ="no_data_available_watch";
    public static String noCountersAvailableWatch ="no_counters_available_watch";
    public static String noLastInvoiceWatch = "no_last_invoice_watch";
    public static String invoiceNotAvailableWatch = "invoice_not_available_watch";
    public static String noCreditTitleWatch = "no_credit_title_watch";
    /**
     * The two dashboard title keys use a key_title_dashboard_ prefix instead of the watch naming.
     */
    public static String keyTitleDashboardLineaSospesa = "key_title_dashboard_linea_sospesa";
    public static String keyTitleDashboardAllKo = "key_title_dashboard_all_ko";
    public static String servicesNotAvailableWatch = "services_not_available_watch_Android";

    /**
     * Error key paired with keyTitleDashboardLineaSospesa; the all-KO title has no matching error
     * key here.
     */
    public static String keyErrorDashboardLineaSospesa = "key_error_dashboard_linea_sospesa";
}
