/*
 * Before the parent builds the web view, it looks up the "SUNY" company profile and writes the
 * page URL and icon into the launching intent's extras, so the parent picks them up from the
 * intent.
 */
package org.fenberex.dialmyapp.activities;

import android.content.Intent;

import org.fenberex.dialmyapp.api.RestClientConfiguration;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;

public class ScailexActivity extends LucyAwareActivity {
    /**
     * Must be assigned before beforeWebViewCreated runs, since it is dereferenced there without a
     * check.
     */
    public CompanyProfileManager companyProfileManager;

    @Override
    public void beforeWebViewCreated() {
        CompanyProfile scailex = companyProfileManager.getProfile("SUNY");
        // Falls back to a fixed page on the API server host when the profile is missing or has no
        // view URL.
        String url = (scailex!=null && scailex.getProfileViewUrl()!=null)?scailex.getProfileViewUrl():"https://"+
                RestClientConfiguration.getAPIServerHost(getApplicationContext())+
                "/assets/wellknown/scailex/main.html";
        Intent intent = getIntent();
        if(scailex!=null)
            intent.putExtra("icon", scailex.getLogoUrl());
        intent.putExtra("url", url);
        // Called last so the extras set above are already in the intent.
        super.beforeWebViewCreated();
    }
}
