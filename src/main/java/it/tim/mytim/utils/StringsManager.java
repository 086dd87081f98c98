/*
 * Holds remote configuration in one process-wide instance: strings, regexes, error and retry
 * texts, and version and maintenance control. Setters fill it, and static lookups and getters read
 * it. Strings and regexes are wrapped in StringMap, whose get turns a missing key into an empty
 * string, so once those maps are set, lookups return "" rather than null for unknown keys. Until
 * setStringMap runs, the static helpers return null, and error texts need errorMapping to be set
 * first.
 */
package it.tim.mytim.utils;

import it.tim.data.datasources.remote.dto.splash.DrawableResponseDTO;
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO;
import it.tim.domain.models.common.BuildEnvironment;
import it.tim.mytim.BuildConfig;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.model.RetryControlStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringsManager {

    public static StringsManager instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static StringsManager getInstance() {
        if (instance == null) {
            instance = new StringsManager();
        }
        return instance;
    }

    /**
     * Returns null only while no string map has been set; after that, an unknown key gives ""
     * through StringMap.
     */
    public static String get(String stringId) {
        Map<String, String> map = StringsManager.getInstance().getStringMap();
        if (map != null) {
            return map.get(stringId);
        }
        return null;
    }

    /** The string of a key (same lookup as get), under the names callers use. */
    public static String getString(String stringId) {
        return get(stringId);
    }

    public static String getLabel(String stringId) {
        return get(stringId);
    }

    public static String getText(String stringId) {
        return get(stringId);
    }

    public static String getLocalizedString(String stringId) {
        return get(stringId);
    }

    public static String translate(String stringId) {
        return get(stringId);
    }

    public static String localize(String stringId) {
        return get(stringId);
    }

    public static String getIt(String stringId) {
        return get(stringId);
    }

    public static String getStringValueFor(String stringId) {
        return get(stringId);
    }

    public static String getConfigValue(String stringId) {
        return get(stringId);
    }

    public static String getCustomWebViewString(String stringId) {
        return get(stringId);
    }

    /** The string of a key, or defaultString when the key has no value. */
    public static String getStringOrDefault(String stringId, String defaultString) {
        // Both null (no map yet) and "" (an unknown key, as StringMap reports it) fall back to the
        // default, so getStringOrDefault("missing", "OK") returns "OK".
        String value = get(stringId);
        return value == null || value.isEmpty() ? defaultString : value;
    }

    public static String getTextOrDefault(String stringId, String defaultString) {
        return getStringOrDefault(stringId, defaultString);
    }

    @Deprecated
    public static String getWithDefault(String stringId, String defaultString) {
        return getStringOrDefault(stringId, defaultString);
    }

    /**
     * Collects the values, not the keys, of every entry whose key starts with prefix, in the
     * iteration order of the underlying data map. Keys are read from dataMap because the
     * StringMap's own HashMap entries are empty.
     */
    public static ArrayList<String> getAllWithPrefix(String prefix){
        ArrayList<String> list = new ArrayList<>();
        Map<String, String> map = StringsManager.getInstance().getStringMap();
        if (map != null){
            Set <String> keys = ((StringMap) map).dataMap.keySet();
            for (String key: keys){
                if(key.startsWith(prefix))
                    list.add(map.get(key));
            }
        }
        return list;
    }

    /**
     * Remote configuration sections; each one stays null until its setter runs.
     */
    public Map<String, ErrorStrings> errorMapping;
    public Map<String, RetryControlStrings> retryMapping;
    public StringMap stringMap;
    public Map<String, String> regexMapping;
    public StringsResponseDTO.AndroidVersionControlDTO androidVersionControl;
    public StringsResponseDTO.AndroidVersionControlDTO betaVersionControl;
    public StringsResponseDTO.AndroidVersionControlDTO collProdVersionControl;
    public StringsResponseDTO.MaintenanceControlDTO maintenanceControl;

    public List<String> phoneNumberSmsFilters;

    public DrawableResponseDTO drawableResponse;

    public AutomaticRechargeStrings automaticRechargeStrings;
    public AutomaticRechargeInROLStrings automaticRechargeInROLStrings;

    public AutomaticRechargeInROLStrings getAutomaticRechargeInROLStrings() {
        return automaticRechargeInROLStrings;
    }

    public AutomaticRechargeStrings getAutomaticRechargeStrings() {
        return automaticRechargeStrings;
    }

    public Map<String, ErrorStrings> getErrorMapping() {
        return errorMapping;
    }

    /**
     * Returns the entry for errorCode, or else a copy of the "Generic_Error" entry. The copy lets
     * the message be changed without altering the shared mapping entry. Requires errorMapping to
     * be set and to contain "Generic_Error".
     */
    public ErrorStrings getErrorStrings(String errorCode) {
        if (errorMapping.containsKey(errorCode)) {
            return errorMapping.get(errorCode);
        }
        ErrorStrings genericError = errorMapping.get("Generic_Error");
        ErrorStrings clonedError = genericError.clone();
        // outside production the error code is appended to the generic message
        if (!BuildConfig.environment.equals(BuildEnvironment.PROD)) {
            // For example, a generic message "Try again" with code "E42" becomes "Try again
            // (E42)".
            clonedError.setMessage(genericError.getMessage() + " (" + errorCode + ")");
        }
        return clonedError;
    }

    /**
     * Replaces the placeholders %1, %2, and so on with params in order. For example, a value "Hi
     * %1, %2 left" with ("Ann", "3") gives "Hi Ann, 3 left". An unknown path yields "" from
     * StringMap, and placeholders with no matching param stay as written.
     */
    public String getFormatted(String path, String... params) {
        String stringFormat = stringMap.get(path);

        if (stringFormat != null) {
            for (int i = 0; i < params.length; i++) {
                stringFormat = stringFormat.replace("%" + (i + 1), params[i]);
            }
        }
        return stringFormat;
    }

    /**
     * Returns the matching keys themselves, unlike getAllWithPrefix, which returns their values.
     */
    public List<String> getKeysWithPrefix(String keyToFilter) {
        return stringMap.filterKeys(keyToFilter);
    }

    public Map<String, String> getRegexMapping() {
        return regexMapping;
    }

    public StringsResponseDTO.MaintenanceControlDTO getMaintenanceControl() {
        return maintenanceControl;
    }

    /**
     * This getter and the alias getters below return the live StringMap held in the field, so a
     * later setStringMap is not seen through a reference taken earlier.
     */
    public Map<String, String> getStringMap() {
        return stringMap;
    }

    /** The one remote string map, under the names callers use. */
    public Map<String, String> getStrings() {
        return stringMap;
    }

    public Map<String, String> getStringsMap() {
        return stringMap;
    }

    public Map<String, String> getStringsMapping() {
        return stringMap;
    }

    public Map<String, String> getMap() {
        return stringMap;
    }

    public Map<String, String> getLabels() {
        return stringMap;
    }

    public Map<String, String> getTexts() {
        return stringMap;
    }

    public Map<String, String> getTranslations() {
        return stringMap;
    }

    public Map<String, String> getPages() {
        return stringMap;
    }

    public Map<String, String> getMessages() {
        return stringMap;
    }

    public Map<String, String> getLocalizedStrings() {
        return stringMap;
    }

    public Map<String, String> getConfigMap() {
        return stringMap;
    }

    public Map<String, String> getCommonConfig() {
        return stringMap;
    }

    public Map<String, String> getTopUpStrings() {
        return stringMap;
    }

    public Map<String, String> getRegexes() {
        return regexMapping;
    }

    public String formatString(String path, String... params) {
        return getFormatted(path, params);
    }

    public String getFormattedString(String path, String... params) {
        return getFormatted(path, params);
    }

    public StringsResponseDTO.AndroidVersionControlDTO getAndroidVersionControl() {
        return androidVersionControl;
    }

    public Map<String, RetryControlStrings> getRetryMapping() {
        return retryMapping;
    }

    // region SETTERS

    public void setAutomaticRechargeInROLStrings(
            AutomaticRechargeInROLStrings automaticRechargeInROL) {
        this.automaticRechargeInROLStrings = automaticRechargeInROL;
    }

    public void setAutomaticRechargeStrings(
            AutomaticRechargeStrings automaticRecharge) {
        this.automaticRechargeStrings = automaticRecharge;
    }

    public void setBetaVersionControl(StringsResponseDTO.AndroidVersionControlDTO betaVersionControl) {
        this.betaVersionControl = betaVersionControl;
    }

    public void setCollProdVersionControl(StringsResponseDTO.AndroidVersionControlDTO collProdVersionControl) { this.collProdVersionControl = collProdVersionControl; }

    public void setDrawableResponse(DrawableResponseDTO drawableResponse) { this.drawableResponse = drawableResponse; }

    public void setErrorMapping(Map<String, ErrorStrings> errorMapping) {
        this.errorMapping = errorMapping;
    }

    public void setPhoneNumberSmsFilters(List<String> phoneNumberSmsFilters) {
        this.phoneNumberSmsFilters = phoneNumberSmsFilters;
    }

    /**
     * Regexes arrive in the same DTO shape as strings, so they are wrapped in a StringMap too, and
     * a missing regex name reads as "".
     */
    public void setRegexMapping(Map<String, StringsResponseDTO.StringDataDTO> dataMap) {
        this.regexMapping = new StringMap(dataMap);
    }

    /**
     * Replaces the whole map with a new wrapper around dataMap.
     */
    public void setStringMap(Map<String, StringsResponseDTO.StringDataDTO> dataMap) {
        stringMap = new StringMap(dataMap);
    }

    public void setAndroidVersionControl(StringsResponseDTO.AndroidVersionControlDTO androidVersionControl) {
        this.androidVersionControl = androidVersionControl;
    }

    public void setRetryMapping(Map<String, RetryControlStrings> retryMapping) {
        this.retryMapping = retryMapping;
    }
    // endregion

    /**
     * Read-only view over the remote string data: lookups return the entry's value, or "" when missing.
     */
    public static class StringMap extends HashMap<String, String> {

        /**
         * Backing data. The inherited HashMap storage is never filled, so only get and filterKeys
         * see these entries. size, containsKey, keySet and the other inherited Map methods see an
         * empty map.
         */
        public Map<String, StringsResponseDTO.StringDataDTO> dataMap;

        public StringMap(Map<String, StringsResponseDTO.StringDataDTO> dataMap) {
            this.dataMap = dataMap;
        }

        @Override
        public String get(Object key) {
            // A key that is absent from dataMap, or mapped to null, gives ""; otherwise the DTO's
            // value is returned.
            return ValidationUtils.isNotNull(dataMap.get(key)) ? dataMap.get(key).getValue() : "";
        }

        /**
         * Keys come back in dataMap's iteration order; an empty prefix returns every key.
         */
        public List<String> filterKeys(String keyToFilter) {
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, StringsResponseDTO.StringDataDTO> entry : dataMap.entrySet()) {
                if (entry.getKey().startsWith(keyToFilter)) {
                    keys.add(entry.getKey());
                }
            }
            return keys;
        }
    }

}
