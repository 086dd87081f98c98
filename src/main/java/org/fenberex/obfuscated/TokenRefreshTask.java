package org.fenberex.obfuscated;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

public final class TokenRefreshTask implements Runnable {
    public final AccessTokenManager accessTokenManager;

    /**
     * The callback argument is not stored, so it never reaches run.
     */
    public TokenRefreshTask(AccessTokenManager accessTokenManager, AccessToken.AccessTokenRefreshCallback callback) {
        this.accessTokenManager = accessTokenManager;
    }

    @Override
    public final void run() {
        // Always passes null as the second argument.
        this.accessTokenManager.refreshCurrentAccessToken(null);
    }
}
