/*
 * Posts one log entry to the configured server on its own thread. start() runs run(), which builds
 * an insertLog form with the stored client id, a local timestamp, the type, the class and the
 * URL-encoded message, and sends it through SmartAgentHttp.postForm to the URL in the
 * SDK_configServerUrl preference. Any exception is swallowed, so a failed send leaves no trace.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.io.Charsets;

public final class LogSender extends Thread {

    public final Context context;
    public final String  type;
    public final String  logClass;
    public final String  message;

    public LogSender (final Context context, final String type, final String logClass, final String message)
    {
        super();

        this.context = context;
        this.type  = type;
        this.logClass = logClass;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            final HashMap<String, String> arguments = new HashMap<>();
            arguments.put("action", "insertLog");
            arguments.put("idClient", SdkUtils.getStringPref(context, "SDK_idClient"));
            // The timestamp uses dots between hours, minutes, seconds and milliseconds and is
            // formatted in the device's default time zone.
            arguments.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.ENGLISH).format(new Date()));
            arguments.put("type", type);
            arguments.put("class", logClass);
            // Only the message is URL-encoded here as UTF-8; the other fields go to postForm as
            // they are.
            arguments.put("log", URLEncoder.encode(message, Charsets.UTF_8.name()));
            SmartAgentHttp.postForm(SdkUtils.getStringPref(this.context, "SDK_configServerUrl"), arguments);
        }
        catch (Exception ignored) {}
    }
}
