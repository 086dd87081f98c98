package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * A named part of the SDK, created once per application by InjectingRef and registered with it.
 * The application runs configure, postConfigure and onStartup on every subsystem in that order;
 * wake-up jobs and pushes reach it by name through handleIntent and onMessage.
 */
public class Subsystem extends AppAware<BaseApplication> {
    /** Set by BaseApplication.inject. */
    protected PreferencesHolder preferences;

    public Subsystem(Context context, String name) {
        super(context, name);
        application.addSubsystem(this);
    }

    public void configure() {
    }

    public void postConfigure() {
    }

    public void onStartup() {
    }

    public void onPackageReplaced() {
    }

    public void handleIntent(Intent intent) {
    }

    public void onMessage(JSONObject message) {
    }

    public void logInfo(String text) {
        i(text);
    }

    public void logError(String text) {
        e(text);
    }

    public void log(String text) {
        i(text);
    }

    public void info(String text) {
        i(text);
    }

    public void warn(String text) {
        w(text);
    }

    public void error(String text) {
        e(text);
    }

    public void error(Throwable t) {
        e(t);
    }
}
