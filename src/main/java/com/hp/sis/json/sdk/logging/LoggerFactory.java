package com.hp.sis.json.sdk.logging;

public abstract class LoggerFactory {
    // Build marker prefixed to every log line
    static public final String build = "[0001]";

    static public Logger getLogger(@SuppressWarnings("rawtypes") Class clazz) {
        // Copies the flag at creation, so static loggers made before logEnabled is set stay
        // silent.
        return new Logger(clazz, LoggerFactory.logEnabled);
    }

    public static boolean logEnabled = false;
}
