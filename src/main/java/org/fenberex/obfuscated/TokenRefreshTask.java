package org.fenberex.obfuscated;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

public final class TokenRefreshTask implements Runnable {
    public final AccessTokenManager accessTokenManager;
    private final AccessToken.AccessTokenRefreshCallback callback;

    /**
     * The callback argument is stored and passed on in run.
     */
    public TokenRefreshTask(AccessTokenManager accessTokenManager, AccessToken.AccessTokenRefreshCallback callback) {
        this.accessTokenManager = accessTokenManager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Passes the stored callback on to the refresh.
        this.accessTokenManager.refreshCurrentAccessToken(this.callback);
    }
}
