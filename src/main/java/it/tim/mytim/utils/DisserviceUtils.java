/*
 * Reads string flags from StringsManager under fixed keys and turns them into booleans. Each flag
 * has its own default, used when the stored text is null or empty.
 */
package it.tim.mytim.utils;

import timber.log.Timber;

public class DisserviceUtils {

    public static final String LOG_TAG = DisserviceUtils.class.getSimpleName();

    public static boolean isFwaDisservice() {
        return parseBooleanOrDefault(StringsManager.get("Fwa_Disservice"), false);
    }

    public static boolean isMgmDisservice() {
        return parseBooleanOrDefault(StringsManager.get("Mgm_Disservice"), false);
    }

    public static boolean isScaLogDisservice() {
        // Defaults to true, so a missing or empty value counts as a disservice.
        return parseBooleanOrDefault(StringsManager.get("api_log_sca_disservice"), true);
    }

    public static boolean isClaimsDisservice() {
        return parseBooleanOrDefault(StringsManager.get("Claims_Is_Disservice"), true);
    }

    /**
     * Returns defaultValue only for null or empty input. Any other text is true only for "true" in
     * any letter case, so "yes" or "1" gives false even when the default is true.
     */
    public static boolean parseBooleanOrDefault(String strBoolean, boolean defaultValue) {
        boolean isDisservice = defaultValue;

        if (ValidationUtils.isNotEmptyString(strBoolean)) {
            try {
                isDisservice = Boolean.parseBoolean(strBoolean);
            } catch (Exception e) {
                Timber.tag(LOG_TAG).v(e);
            }
        }

        return isDisservice;
    }

    public static boolean isBillsReminderReworkDisservice() {
        return parseBooleanOrDefault(StringsManager.get("Bills_domiciliation_reminder_isDisserviceRework"), true);
    }

    public static boolean isMovementsDisservice() {
        return parseBooleanOrDefault(StringsManager.get("Movements_Is_Disservice"), false);
    }

    public static boolean isPaperlessDisservice() {
        return parseBooleanOrDefault(StringsManager.get("Paperless_Is_Disservice"), false);
    }
}
