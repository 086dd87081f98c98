package org.fenberex.dialmyapp.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.fenberex.dialmyapp.auth.ITokenVerification;
import org.fenberex.dialmyapp.webview.R;

/**
 * Process-wide registry of the SDK: the host defines which BaseApplication class to run, and the
 * manager creates that application on first use and one instance of each component asked for.
 */
public abstract class InjectingRef {
    public static final String RINGER_CHANNEL = "org.fenberex.dialmyapp.app.ringer_channel";
    public static final String START_PAGE_CHANNEL = "org.fenberex.dialmyapp.app.start_page_from_background_channel";

    private static Manager manager;

    public abstract <C> C get(Class<C> klass);

    public abstract void get(Class... classes);

    public static class Manager extends InjectingRef {
        private final Context context;
        private Class<? extends BaseApplication> applicationClass = BaseApplication.Empty.class;
        private String packageName;
        private ITokenVerification tokenVerification;
        private BaseApplication application;
        private final Map<Class<?>, Object> instances = new HashMap<>();

        Manager(Context context) {
            this.context = context;
        }

        /**
         * Creates the application on first call and runs its configuration; a stopped SDK gets no
         * application (null).
         */
        public synchronized BaseApplication getApplicationInstance() {
            if (application == null) {
                try {
                    Constructor<? extends BaseApplication> constructor = applicationClass.getConstructor(Context.class);
                    BaseApplication created = constructor.newInstance(context);
                    if (created.sharedExecutor == null) {
                        // stopped (DMAController.stopDMA): nothing runs
                        application = null;
                        return null;
                    }
                    created.preConfigure();
                    created.createSubsystems();
                    created.configure();
                    created.postConfigure();
                } catch (Exception e) {
                    application = null;
                    BaseApplication.e("cannot create application " + applicationClass.getName(), e);
                }
            }
            return application;
        }

        /**
         * The application calls this from its constructor: the first one becomes the instance, a
         * second one is refused.
         */
        public synchronized void checkApplicationInstance(BaseApplication instance) {
            if (application != null && application != instance) {
                throw new IllegalStateException("application already created: " + application.getName());
            }
            application = instance;
        }

        public String getPackageName() {
            return packageName;
        }

        public ITokenVerification getTokenVerification() {
            return tokenVerification;
        }

        @Override
        public synchronized <C> C get(Class<C> klass) {
            Object instance = instances.get(klass);
            if (instance == null) {
                if (klass.isInstance(application)) {
                    return klass.cast(application);
                }
                try {
                    Constructor<C> constructor = klass.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
                    instance = constructor.newInstance(application != null ? application : context);
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + klass.getName(), e);
                }
                instances.put(klass, instance);
            }
            return klass.cast(instance);
        }

        @Override
        public void get(Class... classes) {
            for (Class klass : classes) {
                get(klass);
            }
        }
    }

    public static synchronized Manager getManager(Context context) {
        if (manager == null) {
            manager = new Manager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return manager;
    }

    /** The host's application context, once getManager ran; else null. */
    public static synchronized Context getContext() {
        return manager != null ? manager.context : null;
    }

    public static BaseApplication getApplicationInstance(Context context) {
        return getManager(context).getApplicationInstance();
    }

    /**
     * Called by the host at start: the application class to run, the package to report (null:
     * the host's own) and the token source for authenticated calls.
     */
    public static void defineApplication(Context context, Class<? extends BaseApplication> applicationClass,
                                         String packageName, ITokenVerification tokenVerification) {
        Manager m = getManager(context);
        synchronized (m) {
            m.applicationClass = applicationClass;
            m.packageName = packageName;
            m.tokenVerification = tokenVerification;
        }
    }

    /**
     * Older versions woke subsystems through AlarmManager; those alarms are cancelled now that
     * WorkManager jobs do it.
     */
    public static void removeOldAlarmsIfAny(Context context, BaseApplication application) {
        for (Subsystem subsystem : application.subsystems) {
            BaseApplication.cancelWakeup(subsystem.getName(), context);
        }
    }

    public static void removeNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.deleteNotificationChannel(RINGER_CHANNEL);
        }
    }

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel ringer = new NotificationChannel(RINGER_CHANNEL,
                    context.getString(R.string.dma_channel_ringer), NotificationManager.IMPORTANCE_LOW);
            ringer.setSound(null, null);
            nm.createNotificationChannel(ringer);
            NotificationChannel startPage = new NotificationChannel(START_PAGE_CHANNEL,
                    context.getString(R.string.dma_channel_start_page), NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(startPage);
        }
    }
}
