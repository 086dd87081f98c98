package org.fenberex.obfuscated;

/**
 * API 26 branch marker of the foreground-work notifications; the channel they use is created
 * by NotificationFactory.createBuilder, so there is nothing left to prepare here.
 */
public final class NotificationChannelSetup {
    public static void prepare() {
    }
}
