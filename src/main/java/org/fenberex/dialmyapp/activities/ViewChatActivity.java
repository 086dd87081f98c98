/*
 * Builds and launches the web chat screen for a company profile, either from a profile already in
 * hand or by fetching one by name.
 */
package org.fenberex.dialmyapp.activities;

import android.content.Intent;
import android.text.TextUtils;

import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.messages.MessageManager;
import org.fenberex.dialmyapp.util.ITypedCallback;

public class ViewChatActivity extends NotificationActivity {

    /**
     * Picks the URL in order: the profile JSON's "chat-url", then the profile view URL if
     * non-null, then the profile URL prefix plus the encoded profile id.
     */
    public static Intent createChatIntent(final CompanyProfileManager manager, CompanyProfile profile) {
        final String profileId = profile.getProfileId();
        String chatUrl = profile.getProfileJson().optString("chat-url");
        if (TextUtils.isEmpty(chatUrl)) {
            chatUrl = ViewProfileActivity.getProfileUrlPrefix(manager.application.getApplicationContext())+ MessageManager.encodeUrlComponent(profile.getProfileId());
            String profileViewUrl = profile.getProfileViewUrl();
            if (profileViewUrl != null) {
                chatUrl = profileViewUrl;
            }
        }

        // Adds the messages fragment only when there is no '#'. For example, ".../page" becomes
        // ".../page#/messages", while a URL that already has a fragment is kept as is.
        if(chatUrl.indexOf('#')==-1)
            chatUrl+="#/messages";

        final  Intent rv = new Intent(manager.application, ViewChatActivity.class);

        rv.putExtra("icon", profile.getLogoUrl());

        rv.putExtra("title", profileId);
        rv.putExtra("url", chatUrl);
        // NEW_TASK allows a start from the application context the intent was built with.
        // CLEAR_TOP removes any activities above an existing chat screen in its task.
        rv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return rv;
    }

    /**
     * The fetch is asynchronous, and a null profile means no screen is started.
     */
    public static void startChatForProfile(final CompanyProfileManager manager, String profileName) {
        manager.fetchProfileAsync(profileName, new ITypedCallback<CompanyProfile>() {
            @Override
            public void onSucceed(CompanyProfile value) {
                if (value != null) {
                    manager.startActivity(createChatIntent(manager, value));
                }
            }
        });
    }
}
