/*
 * Collects the device, app, advertising and privacy values that go with tracking data. The fields
 * keep their defaults until populateDefaultParameters fills them from DeviceInfo, CMPPreferences
 * and the static settings on AdformTrackingSdk; the getters then read those stored values. The
 * referrer is the exception: it is read from PersistentStorage on each call instead of being
 * stored.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.content.Context;
import android.text.TextUtils;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.utils.CMPPreferences;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@SuppressWarnings("PMD.VariableNamingConventions")
public class DefaultParameters {

  public static final String SDK_VALUE = "android";
  public static final String EXTRA_APP_EVENTS_INFO_FORMAT_VERSION = "a1";

  protected String advertisingId;
  protected boolean advertisingIdEnabled;
  protected String sdk;
  protected String applicationPackageName;
  protected boolean applicationTrackingEnabled;
  protected String[] urlSchemes; // NULLABLE Value
  protected String bundleVersion;
  protected int bundleShortVersion;
  protected String attributionId;
  protected long created;
  protected String ui;
  /**
   * Stays null unless one of the consent sources supplies a value; when taken from the SDK flag,
   * it is 1 or 0.
   */
  protected Integer gdpr = null;
  protected String gdprConsent = null;
  protected String ccpa = null;

  private final DeviceInfo deviceInfo;
  private final CMPPreferences cmpPreferences;

  public DefaultParameters(DeviceInfo deviceInfo, CMPPreferences cmpPreferences) {
    this.deviceInfo = deviceInfo;
    this.cmpPreferences = cmpPreferences;
  }

  public String getAdvertisingId() {
    return advertisingId;
  }

  public String getApplicationPackageName() {
    return applicationPackageName;
  }

  public String getAttributionId() {
    return attributionId;
  }

  public int getBundleShortVersion() {
    return bundleShortVersion;
  }

  public String getBundleVersion() {
    return bundleVersion;
  }

  public String getCcpa() {
    return ccpa;
  }

  public long getCreated() {
    return created;
  }

  /**
   * Fixed order: format version, package name, version code as text, version name; for example, a
   * version code of 42 appears as "42".
   */
  public ArrayList<String> getExtInfo() {
    ArrayList<String> result = new ArrayList<>();
    result.add(EXTRA_APP_EVENTS_INFO_FORMAT_VERSION);
    result.add(applicationPackageName);
    result.add(String.valueOf(bundleShortVersion));
    result.add(bundleVersion);
    return result;
  }

  public Integer getGdpr() {
    return gdpr;
  }

  public String getGdprConsent() {
    return gdprConsent;
  }

  /**
   * Returns null if PersistentStorage.getInstance throws IllegalArgumentException, or if no
   * referrer is stored.
   */
  public String getReferrer() {
    String referrer = null;
    try {
      referrer = PersistentStorage.getInstance().getReferrer();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return referrer;
  }

  public String getSdk() {
    return sdk;
  }

  public String getUi() {
    return ui;
  }

  public String[] getUrlSchemes() {
    return urlSchemes;
  }

  public boolean isAdvertisingIdEnabled() {
    return advertisingIdEnabled;
  }

  public boolean isApplicationTrackingEnabled() {
    return applicationTrackingEnabled;
  }

  public void populateDefaultParameters(Context context, String advertisingId, String attributionId)
  // SUPPRESS CHECKSTYLE MethodLength
  {
    // With a null context nothing is filled, and every field keeps its previous value.
    if (context == null) {
      return;
    }

    // Gives "android-2.5.5".
    sdk = SDK_VALUE + "-2.5.5";

    applicationTrackingEnabled = true;
    // Creation time in epoch milliseconds, taken at each call.
    created = new Date().getTime();

    ui = deviceInfo.getUi();
    this.advertisingId = advertisingId;
    this.attributionId = attributionId;
    // The enabled flag follows only whether an ID was passed in.
    advertisingIdEnabled = this.advertisingId != null;
    applicationPackageName = deviceInfo.getPackageName();
    bundleVersion = deviceInfo.getVersionName();
    bundleShortVersion = deviceInfo.getVersionCode();

    // GDPR precedence: the primary CMP values first, then the secondary CMP values, then the
    // values set on AdformTrackingSdk.
    boolean gdprApplies = cmpPreferences.hasSecondaryGdprValues();
    if (cmpPreferences.hasPrimaryGdprValues()) {
      gdpr = cmpPreferences.getPrimaryGdpr();
      gdprConsent = cmpPreferences.getPrimaryGdprConsent();
    } else if (gdprApplies) {
      gdpr = cmpPreferences.getSecondaryGdpr();
      gdprConsent = cmpPreferences.getSecondaryGdprConsent();
    } else {
      // The SDK flag maps true to 1 and false to 0; when it is unset, gdpr keeps its current value
      // (null at first), while the consent string is still copied.
      if (AdformTrackingSdk.getGdpr() != null) {
        gdpr = AdformTrackingSdk.getGdpr() ? 1 : 0;
      }
      gdprConsent = AdformTrackingSdk.getGdprConsent();
    }

    String ccpaPref = cmpPreferences.getCcpa();
    // A null or empty CMP CCPA string falls back to the value set on AdformTrackingSdk.
    if (TextUtils.isEmpty(ccpaPref)) {
      ccpa = AdformTrackingSdk.getCcpa();
    } else {
      ccpa = ccpaPref;
    }
  }

  @Override
  public String toString() {
    return "DefaultParameters{"
        + "advertisingId='"
        + advertisingId
        + '\''
        + ", advertisingIdEnabled="
        + advertisingIdEnabled
        + ", sdk='"
        + sdk
        + '\''
        + ", applicationPackageName='"
        + applicationPackageName
        + '\''
        + ", applicationTrackingEnabled="
        + applicationTrackingEnabled
        + ", urlSchemes="
        + Arrays.toString(urlSchemes)
        + ", bundleVersion='"
        + bundleVersion
        + '\''
        + ", bundleShortVersion="
        + bundleShortVersion
        + ", attributionId='"
        + attributionId
        + '\''
        + ", created="
        + created
        + ", ui='"
        + ui
        + '\''
        + ", gdpr="
        + gdpr
        + ", gdprConsent='"
        + gdprConsent
        + '\''
        + ", ccpa='"
        + ccpa
        + '\''
        + '}';
  }
}
