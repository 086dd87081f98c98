package org.fenberex.dialmyapp.app;

import com.levelupstudio.logutils.FileLogger;

/**
 * Hands the debug log file over for sending. Stand-in: there is no log server, so it only reports
 * where the file is.
 */
public class LogsSender {
    public static void send(BaseApplication application, FileLogger logger) {
        if (logger == null) {
            BaseApplication.w("LogsSender: file logging is off, nothing to send");
            return;
        }
        BaseApplication.i("LogsSender: log file " + logger.getFile().getAbsolutePath());
    }
}
