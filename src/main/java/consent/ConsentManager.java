/*
 * Reads IAB TCF consent values from SharedPreferences and passes a map of flags to an SDKCallback.
 * When a policy version and a TC string are already stored, registerConsentListener dispatches at
 * once and then registers a ConsentListener on the preferences. dispatchConsentStatus unregisters
 * that listener once GDPR is found not to apply. Tracking and identifying consent come from the
 * purpose-consent string, checked against the configured purpose lists or, when those lists are
 * empty, against default lists. Both are false whenever vendor consent is required but missing.
 */
package consent;

import android.content.SharedPreferences;

import app.identity.SdkLogger;

import com.zeotap.collect.CollectOptions;
import com.zeotap.collect.Options;
import com.zeotap.collect.consent.Consent;
import com.zeotap.collect.models.SDKCallback;

import java.util.HashMap;
import java.util.List;

public final class ConsentManager {

  public final SharedPreferences prefs;
  public Options options;
  public ConsentListener listener;

  public ConsentManager(SharedPreferences prefs) {
    this.prefs = prefs;
    options = CollectOptions.getInstance().getOptions();
  }

  /**
   * Missing keys read as 0, so the result is false unless a nonzero policy version is stored and
   * gdprApplies is exactly 1.
   */
  public final Boolean isGdprApplicable() {
    return prefs.getInt("IABTCF_PolicyVersion", 0) != 0
        && prefs.getInt("IABTCF_gdprApplies", 0) == 1;
  }

  /**
   * Purposes are 1-based positions in the string: with "1011", [1,3] gives true, [2] gives false,
   * and 5 is past the length so it gives false. The length check runs before charAt, and an empty
   * list returns true.
   */
  public final Boolean hasConsentForPurposes(List<Integer> purposes, String purposeConsents) {
    int length = purposeConsents.length();
    for (Integer purpose : purposes) {
      if (length < purpose || purposeConsents.charAt(purpose - 1) == '0') {
        return false;
      }
    }
    return true;
  }

  public final void registerConsentListener(SDKCallback callback) {
    if (prefs.getInt("IABTCF_PolicyVersion", 0) != 0
        && !prefs.getString("IABTCF_TCString", "").isEmpty()) {
      dispatchConsentStatus(callback);
    }
    SdkLogger.log("registerConsentListener - Consent Listener to sharedPreference");
    listener = new ConsentListener(this, callback);
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  public final void dispatchConsentStatus(SDKCallback callback) {
    Boolean gdprApplies = isGdprApplicable();
    // Every flag in the result, including gdprApplies, is false; no consentString is added.
    if (!gdprApplies) {
      // Stops reacting to further preference changes.
      prefs.unregisterOnSharedPreferenceChangeListener(listener);
      Boolean state = false;
  
      HashMap<String, Object> data = new HashMap<>();
      data.put("track", state);
      data.put("identify", state);
      data.put("vendorConsent", state);
      data.put("gdprApplies", state);

      callback.run(data);

      return;
    }

    String tcString = prefs.getString("IABTCF_TCString", "");
    String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
    String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");

    HashMap<String, Object> consentData = new HashMap<>();
    consentData.put("gdprApplies", true);
    consentData.put("consentString", tcString);

    Options options = this.options;
    // Vendor consent is the character at position GDPR_VENDOR_ID (1-based); the length check keeps
    // charAt in range.
    Boolean hasVendorConsent =
        !vendorConsent.isEmpty() && vendorConsent.length() >= Consent.GDPR_VENDOR_ID && vendorConsent.charAt(Consent.GDPR_VENDOR_ID - 1) == '1';

    List<Integer> track = options.purposesForTracking;
    Boolean isTrackingConsentGiven;
    // The vendor check comes first, so a missing vendor consent overrides any purpose consents
    // when checkZeotapVendorConsent is set.
    if (options.checkZeotapVendorConsent && !hasVendorConsent) {
      isTrackingConsentGiven = false;
    } else if (purposeConsent == null || purposeConsent.isEmpty()) {
      isTrackingConsentGiven = false;
    } else if (track.isEmpty()) {
      // With no configured purposes, full consent to either of the two default purpose lists is
      // enough.
      isTrackingConsentGiven = hasConsentForPurposes(Consent.DEFAULT_TRACKING_PURPOSES.get(0), purposeConsent)
          || hasConsentForPurposes(Consent.DEFAULT_TRACKING_PURPOSES.get(1), purposeConsent)
          ? true : false;
    } else {
      isTrackingConsentGiven = hasConsentForPurposes(track, purposeConsent);
    }
    consentData.put("track", isTrackingConsentGiven);

    List<Integer> identify = options.purposesForIdentifying;
    Boolean isIdentifyConsentGiven;
    if (options.checkZeotapVendorConsent && !hasVendorConsent) {
      isIdentifyConsentGiven = false;
    } else if (purposeConsent == null || purposeConsent.isEmpty()) {
      isIdentifyConsentGiven = false;
    } else if (identify.isEmpty()) {
      // Identifying uses a single default purpose list, all of whose purposes must be consented.
      isIdentifyConsentGiven = hasConsentForPurposes(Consent.DEFAULT_IDENTIFYING_PURPOSES, purposeConsent)
          ? true : false;
    } else {
      isIdentifyConsentGiven = hasConsentForPurposes(identify, purposeConsent);
    }
    consentData.put("identify", isIdentifyConsentGiven);

    // Reported even when track or identify was decided without it, that is, when
    // checkZeotapVendorConsent is off.
    consentData.put("vendorConsent", hasVendorConsent);
    callback.run(consentData);
  }
}
