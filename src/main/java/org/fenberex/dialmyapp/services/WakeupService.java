package org.fenberex.dialmyapp.services;

import android.content.Intent;

import org.fenberex.dialmyapp.app.AppAwareService;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.IllegalStateAppNull;
import org.fenberex.dialmyapp.app.Subsystem;

/**
 * Target of the wake-up alarms: the intent action names the subsystem that handles the intent.
 */
public class WakeupService extends AppAwareService {

    public WakeupService() {
        super("WakeupService");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || intent.getAction() == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        try {
            final BaseApplication application = getDMAApplication();
            final Subsystem subsystem = application.subsystemsByName.get(intent.getAction());
            if (subsystem == null) {
                w("no subsystem for " + intent.getAction());
                stopSelf(startId);
            } else {
                application.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            subsystem.handleIntent(intent);
                        } finally {
                            stopSelf(startId);
                        }
                    }
                });
            }
        } catch (IllegalStateAppNull e) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }
}
