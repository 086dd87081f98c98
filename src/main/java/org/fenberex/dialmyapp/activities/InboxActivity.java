package org.fenberex.dialmyapp.activities;

import android.content.Context;
import android.content.Intent;

/**
 * The message inbox page.
 */
public class InboxActivity extends NotificationActivity {
    /** Set when the first launch of the SDK opens the inbox. */
    public static boolean firstLaunch = false;

    public static Intent createInboxIntent(Context context) {
        return new Intent(context, InboxActivity.class)
                .putExtra("url", ViewProfileActivity.getAssetsUrl(context) + "/lucy/inbox.html")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
