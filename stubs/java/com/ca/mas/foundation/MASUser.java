// Stand-in for the CA MAS SDK user (not on Maven Central): this build holds no legacy session, so there is no current user.
package com.ca.mas.foundation;

import java.util.List;

public abstract class MASUser {
    /** The signed-in legacy user; none in this build. */
    public static MASUser j() { return null; }

    /** Refreshes the legacy session: with no legacy session it fails. */
    public static void t(MASCallback<Boolean> callback) {
        callback.onError(new MASException("No legacy session", null));
    }

    /** Access token of the session. */
    public abstract String g();

    public abstract String getUserName();

    /** Scopes granted to the session. */
    public abstract List<String> m();
}
