/*
 * Reads one phone or address entry of a company profile, taking call URLs from the entry or else
 * from the profile's defaults.
 */
package org.fenberex.dialmyapp.company;

import android.text.TextUtils;

public class CompanyPhone extends CompanyNameItem {

    public final CompanyProfile phoneProfile;

    public CompanyPhone(CompanyProfile phoneProfileDelegate, int index, String type) {
        // The type ("phones" or "addresses") becomes the array name that getEntry looks up.
        super(phoneProfileDelegate, type, index);
        this.phoneProfile = phoneProfileDelegate;
    }

    public String getIncomingNumber() {
        // The entry's own incoming value wins over the profile's incoming URL, and the result goes
        // through resolveUrl.
        return phoneProfile.resolveUrl(getEntry().optString("incoming", phoneProfile.getIncomingUrl()));
    }

    public String getOutgoingNumber() {
        String result = getEntry().optString("outgoing", phoneProfile.getOutgoingUrl());
        String name = getName();
        // Example: outgoing "call/{{name}}" with name "Sales" becomes "call/Sales" before
        // resolveUrl adds any prefix.
        if(result != null && name != null)
            result = result.replace("{{name}}", name);
        return phoneProfile.resolveUrl(result);
    }

    public String getOutgoingAfterFinish() {
        // With no default given, a missing key yields an empty string, which resolveUrl returns
        // unchanged.
        String result = getEntry().optString("outgoing-after-finish");
        String name = getName();
        if(result != null && name != null)
            result = result.replace("{{name}}", name);
        return phoneProfile.resolveUrl(result);
    }

    public String getPhoneNumber() {
        return getEntry().optString("phone", null);
    }

    public boolean isHangup() {
        return getEntry().optBoolean("hangup", phoneProfile.isHangup());
    }

    public boolean hasNoIncoming() {
        return TextUtils.isEmpty(getEntry().optString("incoming", null));
    }

    public boolean hasOutgoingAfterFinish() {
        return !TextUtils.isEmpty(getEntry().optString("outgoing-after-finish"));
    }

    public boolean isSilentMode() {
        return getEntry().optBoolean("silent-mode");
    }

    public long getSilentModeRp() {
        // Defaults to 10 when the entry has no value.
        return getEntry().optLong("silent-mode-rp", 10);
    }

    public long getMaxTimeAfterFinish() {
        return getEntry().optLong("max-time-after-finish", 0);
    }

    public boolean isNationalWideNumberDdd() {
        return getEntry().optBoolean("national-wide-number-ddd", false);
    }

    public int getOpenAfterDelay() {
        return getEntry().optInt("open-after-delay", 0);
    }
}
