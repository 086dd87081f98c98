/*
 * A CompanyProfile built from a full profile JSON: id and logo come from "profile" and "logo"
 * (null when absent), version from "version" or the given default, and getProfileJson returns that
 * same object.
 */
package org.fenberex.dialmyapp.company;

import org.json.JSONObject;

public class UpdatedCompanyProfile extends CompanyProfile {

    public final JSONObject profileJson;

    public UpdatedCompanyProfile(CompanyProfileManager manager, JSONObject profileJson, long defaultVersion) {
        super(manager, profileJson.optString("profile", null), profileJson.optString("logo", null), profileJson.optLong("version", defaultVersion));
        this.profileJson = profileJson;
    }

    @Override
    public JSONObject getProfileJson() {
        return profileJson;
    }
}
