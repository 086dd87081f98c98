package org.fenberex.dialmyapp.api;

import android.net.Uri;

/**
 * The host's handler for links a profile page opens.
 */
public interface ILinkHandler {
    void handleUri(Uri uri);
}
