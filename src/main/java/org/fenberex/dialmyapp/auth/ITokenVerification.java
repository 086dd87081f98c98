/*
 * Contract for resolving a given token string and for refreshing the token with a reason.
 */
package org.fenberex.dialmyapp.auth;

import android.content.Context;

public interface ITokenVerification {
    String resolveToken(String token);

    void refreshToken(Context context, String reason);
}
