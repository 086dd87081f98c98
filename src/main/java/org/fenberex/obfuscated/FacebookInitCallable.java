package org.fenberex.obfuscated;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class FacebookInitCallable implements Callable {
    /**
     * The callback is not stored; call never uses it.
     */
    public FacebookInitCallable(FacebookSdk.InitializeCallback callback) {
    }

    @Override
    public final Object call() {
        // Returns whatever FacebookSdk.e yields when given null.
        return FacebookSdk.e(null);
    }
}
