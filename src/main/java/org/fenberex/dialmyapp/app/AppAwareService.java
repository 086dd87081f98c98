/*
 * Base service that gets the application injected when its base context is attached, and sends
 * logging, background work and UI-thread work through that application. Most helpers get the
 * application from getDMAApplication, which repeats the lookup while the field is null and throws
 * IllegalStateAppNull if it fails. Every helper that calls it catches that exception and logs it
 * or prints its stack trace instead of passing it on. i and w use static logging and need no
 * instance. onCreate and onDestroy send debug broadcasts naming the concrete service class.
 */
package org.fenberex.dialmyapp.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

public class AppAwareService extends Service {
    public static final String ON_SERVICE_CREATE = "OnServiceCreate";
    public static final String ON_SERVICE_DESTROY = "OnServiceDestroy";

    final public String name;
    private BaseApplication application;

    /**
     * Android creates services through a public no-argument constructor, so each subclass must
     * supply one that passes its name here.
     */
    public AppAwareService(String name) {
        this.name = name;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Any failure is caught so the service still starts; application may stay null and is
        // looked up again later by getDMAApplication.
        try {
            application = InjectingRef.getApplicationInstance(base);
            application.inject(this);
            // startup() is called each time a service of this type attaches.
            application.startup();
        } catch (Throwable t) {
            BaseApplication.e("cannot init app:" + t);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null means clients can only start the service.
        return null;
    }

    public void d(Throwable t) {
        try {
            getDMAApplication().d(String.format("@%s %s", name, t.getMessage()), t);
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void v(Throwable t) {
        try {
            getDMAApplication().v(String.format("@%s %s", name, t.getMessage()), t);
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void i(Throwable t) {
        BaseApplication.i(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void w(Throwable t) {
        BaseApplication.w(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void e(Throwable t) {
        try {
            // The result is ignored; the call only checks that the application is available. If it
            // is not, the original message is dropped and only the "App is null" notice is logged.
            getDMAApplication();
            BaseApplication.e(String.format("@%s %s", name, t.getMessage()), t);
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void d(String text) {
        try {
            getDMAApplication().d(String.format("@%s %s", name, text));
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void v(String text) {
        try {
            getDMAApplication().v(String.format("@%s %s", name, text));
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void i(String text) {
        BaseApplication.i(String.format("@%s %s", name, text));
    }

    public void w(String text) {
        BaseApplication.w(String.format("@%s %s", name, text));
    }

    public void e(String text) {
        try {
            getDMAApplication();
            BaseApplication.e(String.format("@%s %s", name, text));
        } catch (IllegalStateAppNull e) {
            // In the String variants of e, a missing application only prints the stack trace, and
            // the message is lost.
            e.printStackTrace();
        }
    }

    public void d(String text, Throwable t) {
        try {
            getDMAApplication().d(String.format("@%s %s", name, text), t);
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void v(String text, Throwable t) {
        try {
            getDMAApplication().v(String.format("@%s %s", name, text), t);
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public void i(String text, Throwable t) {
        BaseApplication.i(String.format("@%s %s", name, text), t);
    }

    public void w(String text, Throwable t) {
        BaseApplication.w(String.format("@%s %s", name, text), t);
    }

    public void e(String text, Throwable t) {
        try {
            getDMAApplication();
            BaseApplication.e(String.format("@%s %s", name, text), t);
        } catch (IllegalStateAppNull e) {
            e.printStackTrace();
        }
    }

    public void execute(Runnable r) {
        try {
            getDMAApplication().execute(r);
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }

    public final void executeDelayed(final Runnable r, final long delay, final TimeUnit timeUnit) {
        try {
            // getDMAApplication is called twice: once to schedule, and again when the delay ends,
            // so the second lookup uses whatever application exists at run time.
            getDMAApplication().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getDMAApplication().execute(r);
                    } catch (IllegalStateAppNull e) {
                        BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
                    }
                }
            }, delay, timeUnit);
        } catch (IllegalStateAppNull e) {
            e.printStackTrace();
        }
    }

    public BaseApplication getDMAApplication() throws IllegalStateAppNull {
        if (application != null) {
            return application;
        } else {
            try {
                // This local shadows the field. The field is assigned even when the result is
                // null, so the next call tries again.
                BaseApplication application = InjectingRef.getApplicationInstance(getBaseContext());
                this.application = application;
                if (application == null) {
                    throw new IllegalStateAppNull();
                }
                return application;
            } catch (Throwable ignored) {
                throw new IllegalStateAppNull();
            }
        }

    }

    public void runOnUiThread(Runnable r) {
        try {
            getDMAApplication().runOnUiThread(r);
        } catch (IllegalStateAppNull e) {
            e.printStackTrace();
        }
    }

    public void runOnUiThreadDelayed(Runnable r, long delay, TimeUnit timeUnit) {
        try {
            getDMAApplication().runOnUiThreadDelayed(r, delay, timeUnit);
        } catch (IllegalStateAppNull e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {

        try {
            // Broadcast before super.onCreate.
            getDMAApplication().debugBroadcast(ON_SERVICE_CREATE, "service", getClass().getSimpleName());
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Broadcast after super.onDestroy.
            getDMAApplication().debugBroadcast(ON_SERVICE_DESTROY, "service", getClass().getSimpleName());
        } catch (IllegalStateAppNull e) {
            BaseApplication.e("App is null in service:" + getClass() + " trace: " + e.toString());
        }
    }
}
