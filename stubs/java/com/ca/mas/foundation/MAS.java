// Stand-in for the CA MAS SDK entry point (not on Maven Central): no legacy session server, it only keeps the start state.
package com.ca.mas.foundation;

import android.content.Context;

public class MAS {
    /** State once start has run. */
    public static final int STARTED = 3;
    private static int state = 0;
    private static MASAuthenticationListener listener;

    /** The SDK's state; STARTED after u(). */
    public static synchronized int h(Context context) { return state; }

    /** Starts the SDK. */
    public static synchronized void u(Context context, boolean shouldUseDefault) { state = STARTED; }

    /** Sets (or clears with null) the listener asked when a login is needed. */
    public static synchronized void r(MASAuthenticationListener authenticationListener) { listener = authenticationListener; }
}
