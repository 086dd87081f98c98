// Stand-in for the CA MAS SDK login listener (not on Maven Central).
package com.ca.mas.foundation;

import android.content.Context;

import com.ca.mas.foundation.auth.MASAuthenticationProviders;

public interface MASAuthenticationListener {
    void onAuthenticateRequest(Context context, long requestId, MASAuthenticationProviders providers);

    void onOtpAuthenticateRequest(Context context, MASOtpAuthenticationHandler handler);
}
