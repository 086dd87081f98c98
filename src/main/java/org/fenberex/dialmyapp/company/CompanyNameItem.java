/*
 * Points at one entry of a company profile's JSON: the index-th object of the array named by name,
 * looked up again from the profile on each call.
 */
package org.fenberex.dialmyapp.company;

import org.json.JSONObject;

public class CompanyNameItem {
    public final CompanyProfile profile;
    public final String name;
    public final int index;

    public CompanyNameItem(CompanyProfile profile, String name, int index) {
        this.profile = profile;
        this.name = name;
        this.index = index;
    }

    public final JSONObject getEntry() {
        return profile.getProfileJson().optJSONArray(name).optJSONObject(index);
    }

    public String getName() {
        return getEntry().optString("name", null);
    }
}
