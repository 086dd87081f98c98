/*
 * Provides the shared base for the app's application objects: a context wrapper that owns a set of
 * subsystems, fills fields of other objects by reflection, and funnels all logging. A subclass is
 * expected to go through preConfigure (creates preferences and restores file logging), configure,
 * postConfigure (freezes the subsystem list) and finally startup, which runs each subsystem's
 * onStartup at most once. Injection looks a field's type up in the static services table, which
 * maps a type name either to a system-service name or to a Creator, and otherwise asks the
 * injecting manager for subsystems or calls a (Context) constructor. The static logging methods
 * write to an optional file logger, an optional string callback and, when debug logging is on,
 * logcat, all prefixed with the shared TAG. If the controller reports a stopped state at
 * construction, the manager and executor stay null and startup does nothing.
 */
package org.fenberex.dialmyapp.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import com.levelupstudio.logutils.FileLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.spec.SecretKeySpec;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;
import org.fenberex.dialmyapp.api.DMAController;
import org.fenberex.dialmyapp.api.IConfiguration;
import org.fenberex.dialmyapp.configuration.ConfigurationDefault;
import org.fenberex.dialmyapp.messages.MessageManager;
import org.fenberex.dialmyapp.phone.PhoneManager;
import org.fenberex.dialmyapp.services.WakeupService;
import org.fenberex.dialmyapp.userdata.ConfigurationDataManager;
import org.fenberex.dialmyapp.userdata.DeviceIdUtil;
import org.fenberex.dialmyapp.userdata.SIM;
import org.fenberex.dialmyapp.userdata.UserDataManager;
import org.fenberex.dialmyapp.util.AppUtils;
import org.fenberex.dialmyapp.util.CopyUtil;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.Injectable;
import org.fenberex.dialmyapp.util.PermissionUtils;
import org.fenberex.dialmyapp.util.PositionManager;
import org.fenberex.dialmyapp.util.StreamUtils;
import org.fenberex.dialmyapp.util.Utils;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;
import org.fenberex.dialmyapp.webview.BuildConfig;

public abstract class BaseApplication extends ContextWrapperEx implements Thread.UncaughtExceptionHandler, Injectable {
    /**
     * When true, debugBroadcast also sends its intent as a local broadcast; otherwise it only logs
     * the event.
     */
    public static boolean IS_TEST = false;

    protected PreferencesHolder preferences;

    /**
     * Kept in registration order, which is the order configure, postConfigure and onStartup visit
     * subsystems; postConfigure replaces it with an unmodifiable view.
     */
    public List<Subsystem> subsystems = new CopyOnWriteArrayList<Subsystem>();
    /**
     * Lookup by subsystem name; unlike the list it stays writable after postConfigure.
     */
    public Map<String, Subsystem> subsystemsByName = java.util.Collections.synchronizedMap(new HashMap<String, Subsystem>());

    private Context testContext;
    private final String name;

    /**
     * Null when the instance was built in the stopped state, so execute, executeDelayed and the
     * UI-thread helpers need a normally constructed instance.
     */
    public final SharedExecutor sharedExecutor;
    /**
     * Flipped once by startup so that onStartup fires only on the first call, even when several
     * threads race.
     */
    private final AtomicBoolean startupFlag = new AtomicBoolean();
    private final InjectingRef.Manager manager;

    /**
     * Intent action used by debugBroadcast; the event name goes in the "event" extra.
     */
    public static final String LUCY_ME_DEBUG = "lucy.me.debug.events";
    private String deviceId = null;
    private IConfiguration configuration = new ConfigurationDefault();
    /**
     * Number of bytes of key material for the AES key spec; shorter input is zero-padded and
     * longer input cut to this length.
     */
    private static final int AES_KEY_LENGTH = 16;
    /**
     * Default cap passed to the file logger when preConfigure restores logging from preferences.
     */
    private static final long DEFAULT_MAX_LOG_FILE_SIZE = 1_000_000;

    /**
     * Static and shared by every instance: each non-stopped constructor overwrites it with "DMA:"
     * plus its own name, so the last one built sets the prefix for all log output.
     */
    public static String TAG = "DMA:";
    /**
     * Derived from the device id by calculateSecretKeySpec and recomputed whenever getDmaDeviceId
     * sees the id change.
     */
    private SecretKeySpec secretKeySpec;

    /**
     * Values are either a String naming a system service, resolved with getSystemService, or a
     * Creator that builds the object from the application; inject and lazyCreateSystemService
     * branch on that type.
     */
    private static final Map<String, Object> services = new HashMap();

    /**
     * Non-null only between enableFileLogging and disableFileLogging; every static log method
     * checks it before writing.
     */
    private static FileLogger logger = null;
    private static ITypedCallback<String> logsCallback = null;

    static {
        // Plain framework managers are registered by their Context service name and resolved
        // lazily per injection.
        services.put(WindowManager.class.getName(), Context.WINDOW_SERVICE);
        services.put(LayoutInflater.class.getName(), Context.LAYOUT_INFLATER_SERVICE);
        services.put(ActivityManager.class.getName(), Context.ACTIVITY_SERVICE);
        services.put(PowerManager.class.getName(), Context.POWER_SERVICE);
        services.put(AlarmManager.class.getName(), Context.ALARM_SERVICE);
        services.put(NotificationManager.class.getName(), Context.NOTIFICATION_SERVICE);
        services.put(KeyguardManager.class.getName(), Context.KEYGUARD_SERVICE);
        services.put(LocationManager.class.getName(), Context.LOCATION_SERVICE);
        services.put(SearchManager.class.getName(), Context.SEARCH_SERVICE);
        services.put(SensorManager.class.getName(), Context.SENSOR_SERVICE);
        services.put(StorageManager.class.getName(), Context.STORAGE_SERVICE);
        services.put(Vibrator.class.getName(), Context.VIBRATOR_SERVICE);
        services.put(ConnectivityManager.class.getName(), Context.CONNECTIVITY_SERVICE);
        services.put(WifiManager.class.getName(), Context.WIFI_SERVICE);
        services.put(AudioManager.class.getName(), Context.AUDIO_SERVICE);
        services.put(TelephonyManager.class.getName(), Context.TELEPHONY_SERVICE);
        services.put(InputMethodManager.class.getName(), Context.INPUT_METHOD_SERVICE);
        services.put(UiModeManager.class.getName(), Context.UI_MODE_SERVICE);

        // Types that are not system services get a Creator; asking for BaseApplication yields the
        // application itself.
        services.put(BaseApplication.class.getName(), new Creator() {
            @Override
            public Object createService(BaseApplication application) {
                return application;
            }
        });
        services.put(ContentResolver.class.getName(), new Creator() {
            @Override
            public Object createService(BaseApplication application) {
                return application.getContentResolver();
            }
        });
        services.put(PackageManager.class.getName(), new Creator() {
            @Override
            public Object createService(BaseApplication application) {
                return application.getPackageManager();
            }
        });
        services.put(LocalBroadcastManager.class.getName(), new Creator() {
            @Override
            public Object createService(BaseApplication application) {
                return LocalBroadcastManager.getInstance(application);
            }
        });
        services.put(PreferencesHolder.class.getName(), new Creator() {
            @Override
            public Object createService(BaseApplication application) {
                return application.getPreferences();
            }
        });
        services.put(Geocoder.class.getName(), new Creator() {
            @Override
            public Object createService(BaseApplication application) {
                return new Geocoder(application);
            }
        });
    }

    /**
     * The private constructor means only code inside this class, such as the anonymous creators in
     * the static block, can subclass it.
     */
    public abstract static class Creator {
        private Creator() {
        }

        public abstract Object createService(BaseApplication application);
    }

    /**
     * The stopped check comes first, so a stopped app never touches the injecting manager, the
     * device id or the shared executor.
     */
    public BaseApplication(Context context, String name) {
        super(context);

        boolean stopped = DMAController.getStoppedState(context);
        if (stopped) {
            this.name = name;
            this.manager = null;
            this.deviceId = null;
            this.sharedExecutor = null;
            return;
        }

        // The manager is obtained for the given context and told about this instance before
        // anything is requested from it.
        this.manager = InjectingRef.getManager(context);
        this.manager.checkApplicationInstance(this);
        // Computing the device id here also derives the key spec as a side effect of
        // getDmaDeviceId.
        this.deviceId = getDmaDeviceId();

        this.name = name;
        TAG = "DMA:" + name;

        this.sharedExecutor = manager.get(SharedExecutor.class);
    }


    /**
     * Does nothing when deviceId is null; if UTF-8 encoding fails the previous key spec is left in
     * place.
     */
    private void calculateSecretKeySpec() {
        if (deviceId != null) {
            try {
                // key material is the device id bytes in reverse order, cut or zero-padded to the AES key length
                final byte[] b = deviceId.getBytes("UTF-8");
                for (int i = 0, end = b.length - 1; i < end; i++, end--) {
                    byte temp = b[i];
                    b[i] = b[end];
                    b[end] = temp;
                }

                // For example the id "abc" reverses to "cba" and is padded with thirteen zero
                // bytes; a 20-byte id keeps only the first 16 bytes after reversal, that is its
                // last 16 bytes in reverse order.
                final byte[] keyBytes = Arrays.copyOf(b, AES_KEY_LENGTH);

                secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            } catch (UnsupportedEncodingException e) {

            }
        }
    }

    /**
     * Rebuilds the same PendingIntent as scheduleWakeup (WakeupService, the given action, request
     * code 0), so the alarm manager matches and drops the alarm set for that action; extras do not
     * take part in that match.
     */
    public static void cancelWakeup(String action, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WakeupService.class);
        intent.setAction(action);
        PendingIntent pendintIntent = PendingIntent.getService(context, 0, intent, Utils.getPendingIntentFlag());
        alarmManager.cancel(pendintIntent);
        pendintIntent.cancel();
    }

    private void checkIfCreateShortcutSupported() {
        getConfiguration().shouldCreateShortcut();
    }

    /**
     * Inverse of encode: Base64 text back to a UTF-8 string, for example "aGk=" gives "hi".
     */
    public static String decode(String value) throws UnsupportedEncodingException {
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        String urlEncoded = new String(bytes, "UTF-8");
        return urlEncoded;
    }

    /**
     * Always clears the default uncaught-exception handler, but writes the preference flag as
     * false only if a logger was actually active.
     */
    public static void disableFileLogging(BaseApplication application) {
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (logger != null) {
            application.getPreferences().putBoolean("debug_log_activated", false);
            logger = null;
        }
    }

    /**
     * Logging stays enabled across restarts through the "debug_log_activated" flag, which
     * preConfigure reads.
     */
    public static void enableFileLogging(BaseApplication application, long maxFileLoggerSize) {
        try {
            logger = new FileLogger(application.getFilesDir());
            logger.setMaxFileSize(maxFileLoggerSize);

            // The old log is wiped only when logging was off before, so a restart with logging
            // already on keeps appending to the previous log.
            if (!application.getPreferences().getBoolean("debug_log_activated", false)) {
                logger.clear();
            }

            application.getPreferences().putBoolean("debug_log_activated", true);

            // From here on, crashes in any thread reach uncaughtException on this application,
            // which logs them before deciding whether to exit.
            Thread.setDefaultUncaughtExceptionHandler(application);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64.DEFAULT inserts line breaks and ends with a newline, so encode("hi") returns
     * "aGk=\n".
     */
    public static String encode(String value) throws UnsupportedEncodingException {
        byte[] bytes = value.getBytes("UTF-8");
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

        return base64;
    }

    /**
     * Walks up to the root class first, so superclass fields come before subclass fields in the
     * result; the list is created when the recursion reaches a class with no superclass.
     */
    private List<Field> findInjectableFields(Class<?> klass) {
        final Class<?> superclass = klass.getSuperclass();
        final List<Field> fieldList = (superclass != null)?findInjectableFields(superclass):new ArrayList<Field>(2);

        final Field[] fields = klass.getDeclaredFields();
        for (Field field : fields) {
            final Class<?> fieldType = field.getType();
            // Primitive, static and final fields are never injected.
            if (fieldType.isPrimitive()) continue;

            final int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }

            // A field qualifies if its type implements Injectable or has an entry in the services
            // table.
            if (Injectable.class.isAssignableFrom(fieldType) || services.get(fieldType.getName()) != null)
                fieldList.add(field);
        }

        return fieldList;
    }

    /**
     * Returns "" for null; otherwise one header line and one line per frame, for example "class
     * java.lang.IllegalStateException: boom" then " at a.B.run(B.java:12)".
     */
    private static String formatException(Throwable t) {
        if (t == null) return "";

        final StringBuilder sb = new StringBuilder(256);

        // Appending the Class object itself puts the "class " prefix from Class.toString in front
        // of the type name.
        sb.append(t.getClass()).append(": ").append(t.getMessage()).append('\n');
        for (StackTraceElement ste : t.getStackTrace()) {
            sb.append(" at ")
                    .append(ste.getClassName())
                    .append('.')
                    .append(ste.getMethodName())
                    .append('(').append(ste.getFileName())
                    .append(':').append(ste.getLineNumber()).append(')')
                    .append('\n');
        }

        return sb.toString();
    }

    /**
     * Uses the package stored under "DMA_appPackage" in the default shared preferences and falls
     * back to this app's own package when that is missing or empty.
     */
    public static String getPackageForNetwork(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String packageName = sharedPreferences.getString("DMA_appPackage", null);
        return TextUtils.isEmpty(packageName)?context.getPackageName():packageName;
    }

    /**
     * Like the other static log methods, each sink is optional: the file logger if enabled, then
     * the callback with TAG in front of the formatted exception.
     */
    public static void i(Throwable t) {
        if (logger != null) {
            try {
                logger.i("", TAG, t);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + formatException(t));
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) t.getMessage();
    }

    /**
     * Must use the same master-key alias, key scheme and file scheme as writeEncryptedFile, or the
     * file cannot be decrypted.
     */
    public static String readEncryptedFile(Context context, File path, String fileName)
            throws GeneralSecurityException, IOException {
        final MasterKey masterKey = new MasterKey.Builder(context, "_androidx_security_master_key_")
                                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                        .build();

        File file = new File(path, fileName);

        EncryptedFile encryptedFile = new EncryptedFile.Builder(context,
                file, masterKey, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build();

        InputStream inputStream = encryptedFile.openFileInput();
        String fileText = StreamUtils.getStreamContents(inputStream);

        return fileText;
    }

    public static void removeLogsCallback() {
        logsCallback = null;
    }

    /**
     * Hands the current file logger, which may be null when logging is off, to the sender.
     */
    public static void sendLogsThroughHttp(BaseApplication application) {
        LogsSender.send(application, logger);
    }

    /**
     * A single callback slot: a new callback replaces the previous one and receives every later
     * log line with TAG in front.
     */
    public static void setLogsCallback( ITypedCallback<String> callback) {
        logsCallback = callback;
    }

    public static void w(Throwable t) {
        if (logger != null) {
            try {
                logger.w("", TAG, t);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + formatException(t));
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) Log.w(TAG, t.getMessage(), t);
    }

    /**
     * Writes the string in the platform default charset through an EncryptedFile keyed by the
     * shared master key.
     */
    public static void writeEncryptedFile(Context context, File path, String fileName, String value)
            throws GeneralSecurityException, IOException {
        final MasterKey masterKey = new MasterKey.Builder(context, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        File file = new File(path, fileName);
        // EncryptedFile refuses to open output onto an existing file, so any old copy is deleted
        // first and the write replaces it.
        if (file.exists()) file.delete();

        EncryptedFile encryptedFile = new EncryptedFile.Builder(context,
                file, masterKey, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build();

        FileOutputStream outputStream = encryptedFile.openFileOutput();
        CopyUtil.copy(new StringReader(value), outputStream, Charset.defaultCharset());
        outputStream.close();
    }

    /**
     * After postConfigure the list is unmodifiable, so the add throws before the name map is
     * touched and the late subsystem is only logged as an error.
     */
    public void addSubsystem(Subsystem subsystem) {
        try {
            subsystems.add(subsystem);
            subsystemsByName.put(subsystem.name, subsystem);
        } catch (UnsupportedOperationException e) {
            e(subsystem.name + " created after startup()", e);
        }
    }

    /**
     * Runs each subsystem's configure in registration order; preConfigure must have run first so
     * preferences exist.
     */
    public void configure() {
        i("configure: app " + getClass().getSimpleName());

        for (final Subsystem subsystem : subsystems) {
            subsystem.configure();
        }

    }

    /**
     * Called from preConfigure; before that call getPreferences returns null.
     */
    public PreferencesHolder createPreferences() {
        return new PreferencesHolder(this);
    }

    /**
     * Returns silently without the install-shortcut permission; otherwise the broadcast is built
     * and sent on the UI thread.
     */
    public void createShortcut(final String name, final int icon, final Intent intentToLaunch) {
        if (!PermissionUtils.checkPermissionGranted(getApplicationContext(), "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            return;
        }
        checkIfCreateShortcutSupported();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shortcutintent = new Intent();
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentToLaunch);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(BaseApplication.this, icon));
                // Asks the launcher not to add a second shortcut with the same name and intent.
                shortcutintent.putExtra("duplicate", false);
                shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                BaseApplication.this.sendBroadcast(shortcutintent);
            }
        });
    }

    /**
     * Requests these classes from the injecting manager in one call; Empty overrides this with no
     * subsystems.
     */
    public void createSubsystems() {
        List<Class<?>> watchlist = new ArrayList<Class<?>>();
        watchlist.add(MessageManager.class);
        watchlist.add(SIM.class);
        watchlist.add(UserDataManager.class);
        watchlist.add(PhoneManager.class);
        watchlist.add(PositionManager.class);
        watchlist.add(GAManager.class);
        watchlist.add(ConfigurationDataManager.class);

        watchlist.add(StartProfileIfCallInProgress.class);
        watchlist.add(IntercommunicationWorkHelper.class);
        watchlist.add(PushSubscribeWorkHelper.class);

        get(watchlist.toArray(new Class[0]));
    }

    public void d(Throwable t) {
        if (BuildConfig.DEBUG_LOGGING) t.getMessage();
    }

    /**
     * Expects the event name first, then key/value pairs, so the array length must be odd:
     * ("call", "number", "123") puts extras event=call and number=123 and logs "ev: call, number:
     * 123".
     */
    public void debugBroadcast(String ... data) {
        Intent intent = new Intent(LUCY_ME_DEBUG).putExtra("event", data[0]);
        StringBuilder logLine = new StringBuilder("ev: ").append(data[0]);
        for (int i = 1; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i+1]);
            logLine.append(", ").append(data[i]).append(": ").append(data[i+1]);
        }
        i(logLine.toString());

        // Outside tests the event is only logged.
        if (IS_TEST)
            localBroadcast(intent);
    }

    public final void execute(Runnable runnable) {
        sharedExecutor.execute(runnable);
    }

    public void e(Throwable t) {
        if (logger != null) {
            try {
                logger.e("", TAG, t);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + formatException(t));
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) Log.e(TAG, t.getMessage(), t);
    }

    /**
     * Returns a wrapper with the device id under "imei", the Base64 of the original JSON text
     * under "signature" and version 2; if anything fails the input object is returned unchanged.
     */
    public JSONObject encriptJson(JSONObject inObj) {

        try {
            JSONObject jo= new JSONObject();
            jo.put("imei", getDmaDeviceId());
            jo.put("signature", encode(inObj.toString()));
            jo.put("version", 2);
            return jo;
        } catch (Exception e) {
            return inObj;
        }
    }

    /**
     * After the delay the runnable is passed on through execute rather than run on the scheduling
     * thread itself.
     */
    public final void executeDelayed(final Runnable runnable, long delay, TimeUnit timeUnit) {
        sharedExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                sharedExecutor.execute(runnable);
            }
        }, delay, timeUnit);
    }

    /**
     * Delegates to the injecting manager, so it requires a non-stopped instance.
     */
    public <C> C get(Class<C> klass) {
        return manager.get(klass);
    }

    public IConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Reads the current id on every call and rederives the key spec only when the cached id is
     * empty or differs from it.
     */
    public String getDmaDeviceId() {
        String deviceId = DeviceIdUtil.getDeviceId(this);
        if (TextUtils.isEmpty(this.deviceId) ||
                !this.deviceId.equals(deviceId)
        ) {
            this.deviceId = deviceId;
            calculateSecretKeySpec();
        }

        return this.deviceId;
    }

    @Override
    public String getName() {
        return name;
    }

    public PreferencesHolder getPreferences() {
        return preferences;
    }

    public SharedExecutor getSharedExecutor() {
        return sharedExecutor;
    }

    public Context getTestContext() {
        return testContext;
    }

    /**
     * Fills every field found by findInjectableFields on the instance, overwriting any value
     * already set, and wraps checked reflection errors in RuntimeException.
     */
    public void inject(Object instance) {
        for (Field field : findInjectableFields(instance.getClass())) {
            field.setAccessible(true);

            try {
                final Class<?> fieldType = field.getType();

                // Table entries win over everything else, so a type listed there is never built by
                // constructor.
                final Object sysService = services.get(fieldType.getName());
                if (sysService != null) {
                    if (sysService instanceof String) {
                        field.set(instance, getSystemService((String)sysService));
                    } else {
                        field.set(instance, ((Creator)sysService).createService(this));
                    }
                } else {
                    // Subsystems come from the manager, so one shared instance is used; any other
                    // Injectable type gets a fresh object per field.
                    if (Subsystem.class.isAssignableFrom(fieldType)) {
                        field.set(instance, this.get(fieldType));
                    } else {
                        // The type needs a constructor taking a single Context; without one,
                        // NoSuchMethodException ends up wrapped in a RuntimeException.
                        Constructor<?> constructor = fieldType.getDeclaredConstructor(Context.class);
                        field.set(instance, constructor.newInstance(this));
                    }
                }
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                } else {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Same lookup as inject but for a single type, returning null when the type has no table
     * entry.
     */
    public Object lazyCreateSystemService(Class<?> fieldType) {
        Object sysService = services.get(fieldType.getName());
        if (sysService != null) {
            if (sysService instanceof String) {
                return getSystemService((String)sysService);
            } else {
                return ((Creator)sysService).createService(this);
            }
        }
        return null;
    }

    public void localBroadcast(Intent intent) {
        getLocalBroadcastManager().sendBroadcast(intent);
    }


    /**
     * Checked again here because startup may run after the stopped state changed.
     */
    public void onStartup() {
        if (DMAController.getStoppedState(getApplicationContext()))
            return;

        for (final Subsystem subsystem : subsystems) {
            subsystem.onStartup();
        }
    }

    /**
     * Returning true tells uncaughtException to keep the process alive; only
     * ActivityNotFoundException is treated that way.
     */
    public boolean onUncaughtException(Thread t, Throwable e) {
        debugBroadcast(new String[]{"onUncaughtException", "message", e.getMessage()});

        if (e instanceof ActivityNotFoundException) {
            return true;
        }

        return false;
    }

    /**
     * Freezing the list marks the end of registration: any addSubsystem after this only logs an
     * error.
     */
    public void postConfigure() {
        subsystems = java.util.Collections.unmodifiableList(subsystems);

        for (final Subsystem subsystem : subsystems) {
            subsystem.postConfigure();
        }
    }

    /**
     * Must run before configure; it creates preferences and restores file logging if it was left
     * on.
     */
    public void preConfigure() {
        i("preConfigure: app " + getClass().getSimpleName());

        preferences = createPreferences();

        if (getPreferences().getBoolean("debug_log_activated", false)) {
            enableFileLogging(this, DEFAULT_MAX_LOG_FILE_SIZE);
        }
    }

    /**
     * Same flow as createShortcut but with the uninstall permission and action, matching the
     * shortcut by name and intent.
     */
    public void removeShortcut(final String name, final Intent intentToLaunchOnDelete) {
        if (!PermissionUtils.checkPermissionGranted(getApplicationContext(), "com.android.launcher.permission.UNINSTALL_SHORTCUT")) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shortcutintent = new Intent();
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentToLaunchOnDelete);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                shortcutintent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

                BaseApplication.this.sendBroadcast(shortcutintent);
            }
        });
    }

    /**
     * Both UI-thread helpers delegate to the shared executor and so need a non-stopped instance.
     */
    public void runOnUiThread(Runnable runnable) {
        sharedExecutor.runOnUiThread(runnable);
    }

    public void runOnUiThreadDelayed(Runnable runnable, long delay, TimeUnit timeUnit) {
        sharedExecutor.runOnUiThreadDelayed(runnable, delay, timeUnit);
    }

    /**
     * Hands the action, the interval and the extras to the job scheduler helper.
     */
    public void scheduleRepeatingWakeup(String wakeupAction,
                                        long initialDelay, long interval, Bundle extras) {
        WakeUpServiceJob.postPeriodicJobWithPeriod(wakeupAction, interval, extras, getApplicationContext());
    }

    /**
     * Uses a wall-clock RTC alarm, which does not wake a sleeping device; cancelWakeup with the
     * same action removes it.
     */
    public void scheduleWakeup(String wakeupAction, long triggerAtMillis, Bundle extras) {
        Intent intent = new Intent(this, WakeupService.class);
        intent.setAction(wakeupAction);
        if (extras != null) intent.putExtras(extras);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, Utils.getPendingIntentFlag());
        getAlarmManager().set(AlarmManager.RTC, triggerAtMillis, pendingIntent);
    }

    /**
     * The job's window runs from initialDelay to initialDelay plus 300000, for example 60000 gives
     * a window of 60000 to 360000.
     */
    public void scheduleWakeupOnce(String wakeupAction, long initialDelay, Bundle extras) {
        WakeUpServiceJob.postOneTimeJob(wakeupAction, initialDelay, initialDelay + 5 * 60 * 1000, extras, getApplicationContext());
    }

    public void setTestContext(Context testContext) {
        this.testContext = testContext;
    }

    public void startActivity(JSONObject params) {
        AppUtils.startActivity(this, params, null);
    }

    /**
     * compareAndSet lets only the first caller run onStartup; later calls return without doing
     * anything.
     */
    public void startup() {
        boolean startupFired = startupFlag.compareAndSet(false, true);
        if (startupFired) {
            onStartup();
        }
    }

    /**
     * Installed as the default handler by enableFileLogging; it logs first, then exits with status
     * 2 unless onUncaughtException reports the error as handled.
     */
    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        e("uncaughtException: " + e.getMessage(), e);
        if (! onUncaughtException(t, e)) {
            System.exit(2);
        }
    }

    public void v(Throwable t) {
        if (BuildConfig.DEBUG_LOGGING) t.getMessage();
    }

    /**
     * Passes all classes to the manager in one request, as createSubsystems does.
     */
    public void get(Class... classes) {
        manager.get(classes);
    }

    public void startActivity(JSONObject params, CallbackContext callbackContext) {
        AppUtils.startActivity(this, params, callbackContext);
    }

    public void d(String msg) {
        BuildConfig.DEBUG_LOGGING.booleanValue();
    }

    public void v(String msg) {
        BuildConfig.DEBUG_LOGGING.booleanValue();
    }

    @Override
    public void destroy() {

    }

    /**
     * Bitmap variant of createShortcut: the icon travels in the intent itself instead of as a
     * resource reference.
     */
    public void createShortcut(final String name, final Bitmap icon, final Intent intentToLaunch) {
        if (!PermissionUtils.checkPermissionGranted(getApplicationContext(), "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            return;
        }
        checkIfCreateShortcutSupported();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shortcutintent = new Intent();
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentToLaunch);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                shortcutintent.putExtra("duplicate", false);
                shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                BaseApplication.this.sendBroadcast(shortcutintent);
            }
        });
    }

    public void d(String msg, Throwable t) {
        BuildConfig.DEBUG_LOGGING.booleanValue();
    }

    public void v(String msg, Throwable t) {
        BuildConfig.DEBUG_LOGGING.booleanValue();
    }

    /**
     * Error-level counterpart of the string log methods; logcat output depends on the
     * debug-logging flag, while the file logger and callback only need to be set.
     */
    public static void e(String msg) {
        if (logger != null) {
            try {
                logger.e(msg, TAG);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + msg);
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) Log.e(TAG, msg);
    }

    /**
     * Info-level messages go to the file logger and the callback only, never to logcat.
     */
    public static void i(String msg) {
        if (logger != null) {
            try {
                logger.i(msg, TAG);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + msg);
            } catch (NullPointerException e) {
            }
        BuildConfig.DEBUG_LOGGING.booleanValue();
    }

    public static void w(String msg) {
        if (logger != null) {
            try {
                logger.w(msg, TAG);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + msg);
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) Log.w(TAG, msg);
    }

    /**
     * No permission check here because the inner createShortcut call does it; the launch intent
     * targets the activity with NEW_TASK and CLEAR_TOP so the shortcut reuses an existing task.
     */
    public void createShortcut(final String name, final int icon, final Class<? extends Activity> classToStart) {
        checkIfCreateShortcutSupported();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(BaseApplication.this, classToStart.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                createShortcut(name, icon, intent);
            }
        });
    }

    /**
     * Callback text is TAG, the message and then the formatted exception, joined with no
     * separator.
     */
    public static void i(String msg, Throwable t) {
        if (logger != null) {
            try {
                logger.i(msg, TAG, t);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + msg + formatException(t));
            } catch (NullPointerException e) {
            }
        BuildConfig.DEBUG_LOGGING.booleanValue();
    }

    public static void e(String msg, Throwable t) {
        if (logger != null) {
            try {
                logger.e(msg, TAG, t);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + msg + formatException(t));
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) Log.e(TAG, msg, t);
    }

    public static void w(String msg, Throwable t) {
        if (logger != null) {
            try {
                logger.w(msg, TAG, t);
            } catch (NullPointerException e) {
            }
        }

        if (null != logsCallback)
            try {
                logsCallback.onSucceed(TAG + msg + formatException(t));
            } catch (NullPointerException e) {
            }
        if (BuildConfig.DEBUG_LOGGING) Log.w(TAG, msg, t);
    }

    /**
     * These helpers are plain aliases for the short-named static log methods.
     */
    public static void logInfo(String msg) {
        i(msg);
    }

    public static void logInfo(String msg, Throwable t) {
        i(msg, t);
    }

    public static void logInfo(Throwable t) {
        i(t);
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    /**
     * Minimal concrete application that registers no subsystems, named "Empty" in the log tag.
     */
    public static class Empty extends BaseApplication {
        public Empty(Context context) {
            super(context, "Empty");
        }

        @Override
        public void createSubsystems() {
        }
    }
}
