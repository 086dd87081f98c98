/*
 * Hosts an Apache Cordova web view inside an activity that also acts as the CordovaInterface for
 * its plugins. onCreate first stores or restores the launching intent, then builds the layout and
 * creates the web view from the parsed config. It then attaches a JavaScript connector carrying
 * push data and shared props, and finally loads the intent's url if it matches the allowed host
 * pattern. A stopped state read through DMAController cuts short creation, pause, resume, back and
 * destroy; while it is set, the web view may never be created. While the activity is resumed, a
 * phone state listener shows an end-call button during ringing or active calls. Permission and
 * activity results are routed back to the plugin that asked for them.
 */
package org.fenberex.dialmyapp.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.InboxActivity;
import org.fenberex.dialmyapp.activities.ViewProfileActivity;
import org.fenberex.dialmyapp.api.DMAController;
import org.fenberex.dialmyapp.api.IConfiguration;
import org.fenberex.dialmyapp.app.AppAwareActivity;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.DiscoveryManager;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.company.BloomerManager;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.phone.PhoneManager;
import org.fenberex.dialmyapp.phone.PhoneUtils;
import org.fenberex.dialmyapp.userdata.UserDataManager;
import org.fenberex.dialmyapp.util.PermissionUtils;
import org.fenberex.dialmyapp.util.UtilsHuawei;

public class WebViewActivity
        extends AppAwareActivity
        implements CordovaInterface {

    /**
     * None of these three is assigned in this class. configureWebSettings reads discoveryManager,
     * and the end-call button and phone listener use the other two, so they must be set before
     * those run.
     */
    public DiscoveryManager discoveryManager;
    public TelephonyManager telephonyManager;
    public PhoneManager phoneManager;

    public LinearLayout buttonPanel;
    /**
     * Set true by releaseWebView and false by setupWebView; callers read it through
     * isWebViewInactive.
     */
    public boolean webViewInactive = false;

    public Button endCallButton;
    /**
     * Recreated on each onCreate by setupPlatformConnector and exposed to page scripts as a
     * JavaScript interface.
     */
    public PlatformConnector platformConnector;
    /**
     * Built from the intent in onCreate before setupWebView runs; onCreate's local IConfiguration
     * variable of the same name does not touch this field.
     */
    public WebViewConfig config;

    /**
     * Reapplies the web settings before loading, so the user agent and cache mode are current. A
     * null intent or a missing url extra loads nothing.
     */
    public void loadUrlFromIntent() {
        if(getIntent() == null) return;
        String url = getIntent().getStringExtra("url");

        configureWebSettings();

        if (url != null) {
            // only pages served from the application's own hosts are loaded
            if (!url.toLowerCase().matches("https?://[a-zA-Z0-9-]*\\.appvendor\\.example([:/?#].*)?")) {
                // The url is lowercased only for the check, while the original string is what gets
                // loaded. The pattern allows one subdomain label without dots, so a host with two
                // labels before the fixed domain is rejected.
                BaseApplication.info("url mismatch; skip loading");
                return;
            }
            // Swaps the page name for this build variant; a url without that name passes through
            // unchanged.
            if (BuildConfig.USE_MODERN_STANDARD_PAGE) {
                url = url.replace("standard.html", "standard-modern.html");
            }

            // onCreate sets this extra when the activity comes back with the same url. The flag is
            // appended as-is with a leading ampersand, so a url ending in ?id=5 becomes
            // ?id=5&noOpenEvent=true.
            if(getIntent().getBooleanExtra("noOpenEvent", false)) {
                url += "&noOpenEvent=true";
                BaseApplication.info("Url noOpenEvent=" + url);
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Stops loading, lets plugins clean up through the plugin manager, then destroys the engine,
     * and only if the web view was initialised. The inactive flag is set in every case.
     */
    public void releaseWebView() {
        if (webView.isInitialized()) {
            webView.stopLoading();
            webView.getPluginManager().onDestroy();
            webView.getEngine().destroy();

            webView.hideCustomView();
        }
        webViewInactive = true;
    }


    public void initViews() {
        // Must run before setupWebView, which looks up the web view holder in this layout, and
        // before the phone listener fires, since it shows and hides buttonPanel.
        setContentView(R.layout.dma_webview);

        final View closeAdvertButton = findViewById(R.id.button_close_advert);
        closeAdvertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdvert(v);
            }
        });

        buttonPanel = (LinearLayout) findViewById(R.id.button_panel);
        endCallButton = (Button) findViewById(R.id.endCallButton);
        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone manager gets the first try. The fallback runs only when call handling
                // is enabled by the build or by preference and READ_PHONE_STATE is granted. The
                // panel is hidden whatever the outcome.
                if(!phoneManager.tryEndCall()) {
                    boolean canManipulateCalls = BuildConfig.CAN_USE_NOTIFICATION_LISTENER || phoneManager.application.getPreferences().getBoolean("can_use_notification_listener", false);
                    if(canManipulateCalls && ContextCompat.checkSelfPermission(getBaseContext(),
                            android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        PhoneUtils.endCall(phoneManager, WebViewActivity.this, true, null, null, null);
                    }
                }
                buttonPanel.setVisibility(View.GONE);
            }
        });
    }

    public void notifyBeforeWebViewDestroyed() {
        // Stays a no-op while prodFlavorView is null. The flavor class is found by name, so a
        // build without it just prints the exception and carries on. The method is invoked
        // statically with the activity, the flavor view and the web view holder.
        if (prodFlavorView != null) {
            try {
                Class<?> prodFlavorClass = Class.forName("org.fenberex.dialmyapp.util.ProdFlavorBehavior");
                Method beforeWebViewDestroyed = prodFlavorClass.getDeclaredMethod("beforeWebViewDestroyed", Activity.class, View.class, View.class);
                beforeWebViewDestroyed.invoke(null, this, prodFlavorView, findViewById(R.id.webview));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void onSetupComplete() {
    }

    /** Runs before the web view is created; the intent extras may still be changed here. */
    public void beforeWebViewCreated() {
    }

    /** Runs once the web view and the connector are set up: loads the intent's url. */
    public void afterWebViewCreated() {
        loadUrlFromIntent();
    }

    /** Runs at the end of onCreate, once the screen is set up. */
    public void onActivityReady() {
    }


    /**
     * Uses the activity's own request code, so the answer lands in the first-launch branch of
     * onRequestPermissionsResult rather than going to a plugin.
     */
    public boolean checkPermissions() {
        return PermissionUtils.checkAllPermissions(this, permissionRequestCode);
    }

    /**
     * Null after onDestroy; the pause, resume, save and restore callbacks check for null before
     * using it.
     */
    public CordovaWebView webView;
    public boolean activityResultPending;


    /**
     * A launch from recents brings back the intent last stored under the preference key. Any other
     * launch stores the current intent as a URI string, so the stored value is always the latest
     * launch that did not come from history.
     */
    public final void handleReCreateIntent() {
        try {
            if(getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                try {
                    BaseApplication.info("FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY detected");
                    String intentUri = application.getPreferences().getString("intent_key");
                    Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                    if(intent != null) {
                        // Clears any action parseUri supplied when the stored string carried none,
                        // so the restored intent matches the one that was saved.
                        if(!intentUri.contains("action=")) {
                            intent.setAction(null);
                        }
                        setIntent(intent);
                        BaseApplication.info("ReCreate: intent restored: " + intent.toUri(Intent.URI_INTENT_SCHEME));
                    }
                } catch (Exception ex) {
                    // A failed restore is only logged, and onCreate goes on with the intent the
                    // system delivered.
                    BaseApplication.info("ReCreate: restore intent exception: " + ex.getLocalizedMessage());
                }
            } else if(getIntent() != null) {
                String intentUri = getIntent().toUri(Intent.URI_INTENT_SCHEME);
                application.getPreferences().putString("intent_key", intentUri);
                BaseApplication.info("ReCreate: intent stored: " + intentUri);
            }
        } catch (Exception ex) {
            BaseApplication.info("checkReCreateLogic ex: " + ex.getLocalizedMessage());
        }
    }

    public final PlatformWebChromeClient createChromeClient(Context context, CordovaPreferences preferences, SystemWebViewEngine engine) {
        return new PlatformWebChromeClient(context, getString(R.string.dialmyapp_name), preferences, engine);
    }

    /**
     * Overridable factory. The engine of the client it returns is shared by the chrome client and
     * the Cordova web view, so all three work on one engine.
     */
    public PlatformWebViewClient createWebViewClient(WebViewActivity activity, CordovaPreferences preferences) {
        return  new PlatformWebViewClient(activity, preferences);
    }

    public View prodFlavorView = null;

    public final String getProfileName() {
        return null;
    }

    public final void setupPlatformConnector() {
        // Malformed push data is logged and the connector gets null instead.
        String pushData = getIntent().getStringExtra("push_data");
        JSONObject jspush = null;
        if (pushData != null) {
            try {
                jspush = new JSONObject(pushData);
            } catch (JSONException e) {
                BaseApplication.error(e.getMessage());
            }
        }

        platformConnector = new PlatformConnector(application, jspush);

        Bundle sharedProps = getIntent().getBundleExtra("sharedProps");
        if (sharedProps != null) {
            // Each shared prop from the bundle is copied to the connector key by key.
            for (String key : sharedProps.keySet()) {
                platformConnector.setSharedProp(key, sharedProps.get(key));
            }
        }

        ((WebView)webView.getView()).addJavascriptInterface(platformConnector, "__LucyConnector__");

        // The JavaScript interface is registered before this call loads the url. A web view
        // exposes a newly added interface only from the next page load, so doing it the other way
        // round would hide the connector from the first page.
        afterWebViewCreated();
    }

    /**
     * Reads the Cordova config, then overlays the intent extras on its preferences. It initialises
     * the Cordova web view with the parsed plugins and adds its view to the holder so that it
     * fills it.
     */
    public void setupWebView() {
        LinearLayout webViewHolder = (LinearLayout) findViewById(R.id.webview);

        ConfigXmlParser parser = new DMAConfigXmlParser();
        parser.parse(this);

        CordovaPreferences preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getIntent().getExtras());
        ArrayList<PluginEntry> pluginEntries = parser.getPluginEntries();

        PlatformWebViewClient webViewClient = createWebViewClient(this, preferences);

        PlatformWebChromeClient chromeClient = createChromeClient(this, preferences, webViewClient.getEngine());

        webView = new CordovaWebViewImpl(webViewClient.getEngine());
        webView.init(this, pluginEntries, preferences);

        ((WebView) webView.getView()).setWebChromeClient(chromeClient);

        webView.getView().setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webViewHolder.addView(webView.getView());

        // The cookie sync singleton is created before cookies are enabled on the shared cookie
        // manager.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);

        configureWebSettings();

        webViewInactive = false;

    }

    public boolean isWebViewInactive() {
        return  webViewInactive;
    }

    /**
     * Lets onBackPressed skip web history and fall back to the default back handling.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clears the first-launch flag at once, so a later call skips this branch even if no update
     * ever arrives.
     */
    public void showFirstLaunchProfile() {
        final CompanyProfileManager profileManager = InjectingRef.getManager(application).get(CompanyProfileManager.class);
        final boolean firstLaunch = profileManager.isFirstLaunch();
        BaseApplication.info("firstLaunch=" + firstLaunch);
        if (firstLaunch) {
            profileManager.setFirstLaunch(false);
            InboxActivity.firstLaunch = true;
            BaseApplication.info("firstLaunch inside");
            final BloomerManager bloomerManager = InjectingRef.getManager(application).get(BloomerManager.class);
            bloomerManager.addListener(new BloomerManager.BloomerUpdateListener() {

                @Override
                public void onUpdated() {
                    BaseApplication.info("bloomer updated");
                    // The listener removes itself on its first update, so it runs at most once.
                    bloomerManager.removeListener(this);
                    try {
                        String profileToShow = getProfileName();
                        BaseApplication.info("profileToShow=" + profileToShow);
                        if (!TextUtils.isEmpty(profileToShow) && !"DialMyApp".equals(profileToShow)) {
                            // stopLoading is posted to the main thread, where web view calls
                            // belong, whatever thread delivers onUpdated.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null)
                                        webView.stopLoading();
                                }
                            });
                            if (BuildConfig.OPEN_FIRST_LAUNCH_PROFILE) {
                                ViewProfileActivity.openProfile(profileManager, profileToShow);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            });

        }
    }

    /**
     * Requires webView and discoveryManager to be set. The user agent starts with the configured
     * prefix plus a dot, or with nothing when there is no configuration; a prefix of abc gives
     * abc. followed by the version name and code joined by a colon. Device, build, device id and
     * package details follow. The cache mode comes from the default preferences and falls back to
     * cache-else-network.
     */
    public void configureWebSettings() {
        WebSettings settings = ((WebView) webView.getView()).getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // custom user agent string
        IConfiguration config = application.getConfiguration();

        String appAwarePrefix = "";

        if(config != null)
            appAwarePrefix = config.getUserAgentStringPrefix(application) + ".";

        String userAgent = appAwarePrefix +
                "DMA/" + discoveryManager.getVersionName() + ":" + discoveryManager.getVersionCode() +
                " (Linux; U; Android " + android.os.Build.VERSION.RELEASE + "; " +
                android.os.Build.MODEL + " Build/" + android.os.Build.ID + ") "
                + application.getDmaDeviceId()
                + "; dmaPackage " + BaseApplication.getPackageForNetwork(application);

        settings.setUserAgentString(userAgent);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        settings.setCacheMode(preferences.getInt("DMA_CACHE_MODE", WebSettings.LOAD_CACHE_ELSE_NETWORK));
    }

    /**
     * Only runs the flavor hook; the web view itself stays in place.
     */
    public void closeAdvert(View view) {
        notifyBeforeWebViewDestroyed();
    }

    // Cordova interface stuff
    // -----------------------------------------------------
    public CordovaPlugin activityResultCallback;

    /**
     * Returns the base context, not the activity itself.
     */
    public Context getContext() {
        return getBaseContext();
    }

    /**
     * Reserved for the activity's own permission request. A plugin that uses this code never gets
     * its result, because onRequestPermissionsResult handles this code first.
     */
    public final int permissionRequestCode = 124;
    /**
     * Maps a request code to the plugin that asked. A second request with the same code replaces
     * the earlier plugin. onDestroy sets the map to null.
     */
    public Map<Integer, CordovaPlugin> pluginPermissionRequests = new HashMap<Integer, CordovaPlugin>();

    public boolean hasPermission(String permission) {
        return PermissionUtils.checkPermissionGranted(application.getApplicationContext(), permission);
    }

    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        pluginPermissionRequests.put(requestCode, plugin);
        ActivityCompat.requestPermissions(this, new String[] {permission}, requestCode);
    }

    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        pluginPermissionRequests.put(requestCode, plugin);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = activityResultCallback;
        if (callback != null) {
            try {
                // A runtime failure inside the plugin is logged, so the activity keeps running.
                callback.onActivityResult(requestCode, resultCode, intent);
            } catch (RuntimeException e) {
                BaseApplication.info("exception in callback" + e);
            }
        }
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    public ExecutorService getThreadPool() {
        // Plugins run their background work on the application's shared executor.
        return application.getSharedExecutor().getExecutorService();
    }

    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    public boolean previousResultPending;

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // A null command still replaces the stored callback. The old pending flag is kept in
        // previousResultPending and cleared only when a plugin is given.
        activityResultCallback = command;
        previousResultPending = activityResultPending;
        if (command != null) {
            activityResultPending = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // When stopped, the web view may never have been created, so back goes straight to the
        // default handling.
        if (DMAController.getStoppedState(getApplicationContext())) {
            callSuperOnBackPressed();
            return;
        }

        // Goes back through the web history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            ((WebView) webView.getView()).goBack();
        } else {
            callSuperOnBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the stopped-state check, so the launching intent is stored or restored even
        // when the rest of setup is skipped.
        handleReCreateIntent();

        if (DMAController.getStoppedState(getApplicationContext())) {
            return;
        }

        // The preference defaults to the build setting. The url is compared without regard to case
        // against the one onSaveInstanceState kept, so a recreated activity reloading the same
        // page is flagged as not opening anew.
        if((PreferenceManager.getDefaultSharedPreferences(application).getBoolean("dma_no_open_event_on_activity_removed", BuildConfig.NO_OPEN_EVENT_ON_ACTIVITY_REMOVED)) && (null != savedInstanceState) && (null != getIntent()) && (null != getIntent().getStringExtra("url")) && getIntent().getStringExtra("url").equalsIgnoreCase(savedInstanceState.getString("urlFromIntent"))) {
            BaseApplication.info("Setting up the noOpenEvent, as activity returned with same url=" + savedInstanceState.getString("urlFromIntent"));
            getIntent().putExtra("noOpenEvent",true);
        }

        // The order matters: layout, then hook, then config, then web view, then the connector,
        // whose setup loads the url.
        initViews();

        beforeWebViewCreated();

        config = new WebViewConfig(getIntent());

        setupWebView();

        setupPlatformConnector();

        IConfiguration config = application.getConfiguration();
        // The static flag limits the vendor protected-apps dialog to once per process, even across
        // recreated activities.
        if (config.shouldShowHuaweiDialog() && !huaweiDialogShown) {
            huaweiDialogShown = true;
            UtilsHuawei.handleProtectedAppsAlert(this
                    , getString(R.string.huawei_dialog_title)
                    , getString(R.string.huawei_dialog_message)
                    , getString(R.string.huawei_dialog_ok_button)
                    , getString(R.string.huawei_dialog_dont_show_again)
            );
        }

        onActivityReady();
    }

    /**
     * Static, so it lasts as long as the process rather than the activity.
     */
    public static boolean huaweiDialogShown = false;

    @Override
    public void onDestroy() {
        try {
            // Cleared first, so plugin requests from this instance are dropped.
            pluginPermissionRequests = null;
            if (DMAController.getStoppedState(getApplicationContext())) {
                super.onDestroy();
                return;
            }

            // Runs the flavor hook while the web view is still attached. The JavaScript interface
            // is then removed, the view is detached and emptied, and the engine is released last.
            notifyBeforeWebViewDestroyed();

            ((WebView) webView.getView()).removeJavascriptInterface("__LucyConnector__");
            LinearLayout webViewHolder = (LinearLayout) findViewById(R.id.webview);
            webViewHolder.removeView(webView.getView());

            ((WebView) webView.getView()).removeAllViews();

            releaseWebView();
            webView = null;
        } catch (Throwable e) {
            // Every failure is caught, including a web view that was never created, so
            // super.onDestroy below always runs.
            logInfo("exception in onDestroy:" + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (DMAController.getStoppedState(getApplicationContext())) {
            super.onPause();
            return;
        }

        try {
            // Unregisters the phone listener so the end-call panel only reacts while the activity
            // is in the foreground.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ex) {
            BaseApplication.info("Exception in TelephonyManager listener: " + ex);
        }

        if (DMAController.getStoppedState(getApplicationContext())) {
            return;
        }

        super.onPause();

        if (webView == null) return;

        BaseApplication.info("handlePause for webview");
        webView.handlePause(true);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        logInfo("onRequestPermissionsResult called");
        if(requestCode != permissionRequestCode)
        {
            // The entry is removed before the plugin is called, so each plugin request gets one
            // answer. Codes that are not in the map are ignored.
            if (pluginPermissionRequests.containsKey(requestCode)) {
                CordovaPlugin plugin = pluginPermissionRequests.get(requestCode);

                try {
                    pluginPermissionRequests.remove(requestCode);
                    plugin.onRequestPermissionResult(requestCode, permissions, results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        logInfo("requestCode=" + "REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS. permissions=" + permissions + " grantResults=" + results);
        for(String permission : permissions) {
            // Any result list that includes READ_PHONE_STATE schedules a user data refresh 30
            // seconds later, granted or not.
            if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("force", true);
                final UserDataManager userDataManager = InjectingRef.getManager(getApplicationContext()).get(UserDataManager.class);

                userDataManager.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        userDataManager.updateUserData(false);
                    }
                }, 30, TimeUnit.SECONDS);
            }
        }

        // Every result for the activity's own code goes on to the first-launch profile check.
        showFirstLaunchProfile();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (webView != null) {
            // TODO can check for isInitialized
            ((WebView) webView.getView()).restoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Ringing and active calls both show the panel when the build allows it and the preference,
     * which defaults to true, is on. Idle hides it; other states change nothing.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            logInfo("onCallStateChanged, state=" + state + " , incomingNumber=" + incomingNumber);
            boolean show_button;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // if phone ringing
                    if (BuildConfig.SHOW_REJECT_BUTTON) {
                        show_button = application.getPreferences().getBoolean("DMA_show_reject_button", true);
                    } else {
                        show_button = false;
                    }

                    if(show_button) {
                        buttonPanel.setVisibility(View.VISIBLE);
                        endCallButton.setVisibility(View.VISIBLE);
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK: // if phone active
                    if(BuildConfig.SHOW_REJECT_BUTTON) {
                        show_button = application.getPreferences().getBoolean("DMA_show_reject_button", true);
                    } else {
                        show_button = false;
                    }

                    if(show_button) {
                        buttonPanel.setVisibility(View.VISIBLE);
                        endCallButton.setVisibility(View.VISIBLE);
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE: // if phone not active
                    buttonPanel.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onResume()
    {
        BaseApplication.info("handleResume");
        super.onResume();

        if (DMAController.getStoppedState(getApplicationContext())) {
            return;
        }

        try {
            // Registered again on each resume, matching the removal in onPause.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception ex) {
            BaseApplication.info("Exception in TelephonyManager listener: " + ex);
        }

        if (webView != null) {
            BaseApplication.info("handleResume for webview");
            webView.handleResume(true);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (getIntent() != null) {
            // Saves the launch url under the key that onCreate compares against when the activity
            // is recreated.
            outState.putString("urlFromIntent", getIntent().getStringExtra("url"));
        }
        super.onSaveInstanceState(outState);
        if (webView != null) {
            ((WebView) webView.getView()).saveState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // When the preference, which defaults to the build setting, is on, the activity finishes
        // as soon as it is no longer visible, and onDestroy then releases the web view.
        if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("dma_stop_webview_in_on_stop", BuildConfig.STOP_WEBVIEW_IN_ON_STOP)) {
            finish();
        }
    }
    // CordovaInterface interface stuff ends

}
