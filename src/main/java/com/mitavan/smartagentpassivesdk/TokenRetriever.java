/*
 * Refresh callback that postWithAuth invokes after an HTTP 401, passing the stored JWT.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;

public interface TokenRetriever {
    void refreshToken(Context context, String token);
}
