/*
 * Finishes Facebook SDK start-up when run as a Callable. It loads the stored access token and
 * profile, and fetches a profile when a token is active but no profile is loaded. It then notifies
 * the optional initialize callback, starts app-event logging for the application id, logs the auto
 * app link setting and flushes a new logger. Its result is always null.
 */
package org.fenberex.obfuscated;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileManager;
import com.facebook.UserSettingsManager;
import com.facebook.appevents.AppEventsLogger;

import java.util.concurrent.Callable;

public final class FacebookInitCallable implements Callable {
    private final FacebookSdk.InitializeCallback callback;

    public FacebookInitCallable(FacebookSdk.InitializeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object call() {
        // The library's own end of initialisation: stored token and profile, the callback, then app events.
        AccessTokenManager.getInstance().loadCurrentAccessToken();
        ProfileManager.getInstance().loadCurrentProfile();
        // Placed after both loads so this check reads the token and profile just restored from
        // storage rather than empty state.
        if (AccessToken.isCurrentAccessTokenActive() && Profile.getCurrentProfile() == null) {
            Profile.fetchProfileForCurrentAccessToken();
        }
        // The callback is optional, and a null callback simply skips the notification.
        if (callback != null) {
            callback.onInitialized();
        }
        AppEventsLogger.initializeLib(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationId());
        UserSettingsManager.logIfAutoAppLinkEnabled();
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext().getApplicationContext()).flush();
        return null;
    }
}
