/*
 * Gives typed access to a company profile stored as JSON by CompanyProfileManager, looking the
 * JSON up through the manager on each call instead of holding it. getProfileJson picks the draft
 * section when the USE_DRAFT_PROFILES preference is on, and most getters read through it.
 * getTimezone reads the stored profile directly, while the search title and logo come from the
 * manager's cached JSON unless overridden. URL values pass through resolveUrl, which puts the
 * assets URL in front of relative paths. getPhones presents the phones and addresses arrays as one
 * list of CompanyPhone views.
 */
package org.fenberex.dialmyapp.company;

import android.text.TextUtils;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.ViewProfileActivity;
import org.fenberex.dialmyapp.app.BaseApplication;

public class CompanyProfile {
    public final CompanyProfileManager manager;
    public final String profileId;
    /**
     * When set, getLogoUrl uses this instead of the logo from the cached JSON.
     */
    public final String logoOverride;
    public final long version;

    /**
     * Set through setSearchTitle; when not null, it takes the place of the cached search-title.
     */
    public String searchTitleOverride = null;

    public CompanyProfile(CompanyProfileManager manager, String profileId, String logo, long version) {
        this.manager = manager;
        this.profileId = profileId;
        this.logoOverride = logo;
        this.version = version;
    }

    public String getProfileId() {
        return profileId;
    }

    public long getVersion() {
        return version;
    }

    public String getSearchTitle() {
        if (searchTitleOverride != null)
            return searchTitleOverride;
        JSONObject cachedJson = manager.getCachedJson(getProfileId());
        // optString with no default gives an empty string when search-title is missing.
        return cachedJson != null ? cachedJson.optString("search-title") : null;
    }

    public void setSearchTitle(String title) {
        searchTitleOverride = title;
    }

    public String getIncomingUrl() {
        JSONObject pfj = getProfileJson();
        return pfj != null ? resolveUrl(pfj.optString("incoming", null)) : null;
    }

    public String getOutgoingUrl() {
        JSONObject pfj = getProfileJson();
        return pfj != null ? resolveUrl(pfj.optString("outgoing", null)) : null;
    }

    public String getProfileViewUrl() {
        JSONObject pfj = getProfileJson();
        return pfj != null ? resolveUrl(pfj.optString("profile-view", null)) : null;
    }

    public String getLogoUrl() {
        String logo = logoOverride;
        if (logo == null) {
            JSONObject cachedJson = manager.getCachedJson(getProfileId());
            logo = cachedJson != null ? cachedJson.optString("logo", null) : null;
        }

        // A null logo passes through resolveUrl unchanged.
        return resolveUrl(logo);
    }

    public JSONObject getProfileJson() {
        return selectActiveProfile(manager.application, manager.loadCachedProfile(profileId));
    }

    // returns the draft version of the profile when draft profiles are enabled and one exists
    public static JSONObject selectActiveProfile(BaseApplication application, JSONObject profileJson) {
        // Read on each call, so changing the preference takes effect without building a new
        // profile.
        boolean dev = application.getPreferences().getBoolean("USE_DRAFT_PROFILES", false);
        JSONObject draft = profileJson != null ? profileJson.optJSONObject("draft") : null;
        return dev && draft != null ? draft : profileJson;
    }

    public List<CompanyPhone> getPhones() {
        JSONObject pfj = getProfileJson();
        if(pfj == null)
            return Collections.emptyList();

        JSONArray phones = pfj.optJSONArray("phones");
        JSONArray addresses = pfj.optJSONArray("addresses");
        final int phonesCount = phones == null ? 0 : phones.length();
        final int addressesCount = addresses == null ? 0 : addresses.length();

        // The list is a view whose size is fixed when getPhones is called, and it builds a new
        // CompanyPhone on each get. Phones come first: with 2 phones and 3 addresses, index 3 maps
        // to address entry 1.
        if(phonesCount + addressesCount > 0) {
            return new AbstractList<CompanyPhone>() {
                @Override
                public CompanyPhone get(int index) {
                    if (index < phonesCount)
                        return new CompanyPhone(CompanyProfile.this, index, "phones");
                    else
                        return new CompanyPhone(CompanyProfile.this, index - phonesCount, "addresses");
                }

                @Override
                public int size() {
                    return phonesCount + addressesCount;
                }
            };
        }

        return Collections.emptyList();
    }

    public boolean isHangup() {
        JSONObject pfj = getProfileJson();
        return pfj != null && pfj.optBoolean("hangup");
    }

    public String getTimezone() {
        // Reads the stored profile without selectActiveProfile, so a draft's timezone is never
        // used.
        JSONObject pfj = this.manager.loadCachedProfile(getProfileId());
        return pfj != null ? pfj.optString("timezone", null) : null;
    }

    public int getAllowedRepeatedInterceptions(){
        JSONObject profileJson = getProfileJson();
        if (profileJson == null) return 0;
        return profileJson.optInt("allowedRepeatedInterceptions", 0);
    }

    public long getAllowedRepeatedInterceptionsPeriod(){
        JSONObject profileJson = getProfileJson();
        if (profileJson == null) return 0L;
        return profileJson.optLong("allowedRepeatedInterceptionsPeriod", 0L);
    }

    public boolean shouldShowAd() {
        JSONObject pfj = getProfileJson();
        return pfj != null && pfj.optBoolean("show-ad", false);
    }

    public String getAppRoot() {
        JSONObject profileJson = getProfileJson();
        // A missing profile or key gives an empty string rather than null.
        if (profileJson == null) return "";
        return profileJson.optString("app-root", "");
    }

    public boolean isNotUsePhoneStateInterception() {
        JSONObject profileJson = getProfileJson();
        if (profileJson == null) return false;
        return profileJson.optBoolean("not-use-phone-state-interception", false);
    }

    public JSONObject getProfileViewApp() {
        JSONObject pfj = getProfileJson();
        return pfj != null ? pfj.optJSONObject("profile-view-app") : null;
    }

    // relative urls get the assets prefix; empty and absolute urls are returned unchanged
    public String resolveUrl(String url) {
        // Example: "logo.png" becomes the assets URL followed by "logo.png", while any value
        // containing "://" is returned as it is.
        String prefix = TextUtils.isEmpty(url) ? ViewProfileActivity.getProfileUrlPrefix(manager.application.getApplicationContext()) : ViewProfileActivity.getAssetsUrl(manager.application.getApplicationContext());
        String result = prefix + url;

        if(TextUtils.isEmpty(url) || url.contains("://"))
            result = url;
        return result;
    }
}
