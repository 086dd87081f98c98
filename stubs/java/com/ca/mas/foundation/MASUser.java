// Stand-in for the CA MAS SDK user (not on Maven Central, a sign-in service): it keeps the legacy session an older
// install left on the device, if any, and does no sign-in of its own.
package com.ca.mas.foundation;

import java.util.List;

public abstract class MASUser {
    private static MASUser current;

    /** The signed-in legacy user, or null when no older install left a session. */
    public static synchronized MASUser j() { return current; }

    /** The legacy session an older install left on the device (null: none). */
    public static synchronized void setCurrentUser(MASUser user) { current = user; }

    /** Refreshes the legacy session: there is no legacy sign-in server here, so it fails. */
    public static void t(MASCallback<Boolean> callback) {
        callback.onError(new MASException("No legacy session", null));
    }

    /** Access token of the session. */
    public abstract String g();

    public abstract String getUserName();

    /** Scopes granted to the session. */
    public abstract List<String> m();
}
