/*
 * Hosts the app's single-activity UI: it attaches a Conductor router to the main container, runs a
 * root-detection check off the main thread, and then starts the flow by setting a SplashController
 * root built from the launch intent. Deep links come in through onCreate, onNewIntent and Firebase
 * push actions. They go to whichever controller is already in the backstack (home, public home,
 * login switch or splash). If the backstack is still empty, they are kept in the pending fields,
 * which are read into the SplashUiModel. Lifecycle callbacks pair AdForm start and release,
 * register and drop a network callback, and refresh home data when connectivity returns.
 */
package it.tim.mytim

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.adobe.marketing.mobile.Target
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zalbetia.digital.mobilesdk.MDExternalError
import com.zalbetia.digital.mobilesdk.MDResultCallback
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.splash.SplashUiModel
import it.tim.mytim.common.helpers.CouponHelper
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.BaseActivity
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ActivityMainBinding
import it.tim.mytim.extensions.checkPlayServices
import it.tim.mytim.extensions.createDynamicShortcuts
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.getParcelableExtraCompat
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.isRooted
import it.tim.mytim.extensions.normalizeUrl
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushWithHorizontal
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.joturl.JoturlManager
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicHomeController
import it.tim.mytim.features.prelogin.sections.otp.OtpController
import it.tim.mytim.features.prelogin.sections.splash.SplashController
import it.tim.mytim.features.prelogin.sections.splash.SplashInteractor
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel
import it.tim.mytim.pushnotification.model.PushNotificationExtra
import it.tim.mytim.shared.receiver.NetworkStateReceiver
import it.tim.mytim.shared.utils.ZalbetiaManager
import it.tim.mytim.shared.utils.NetworkUtils
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.fenberex.dialmyapp.util.RequestSendPrivateInfoHelper
import timber.log.Timber

/**
 * Receives network-state events, listens to router controller changes for background colour and
 * accessibility, and forwards back presses, results and permission results to the router.
 */
@Suppress("TooManyFunctions", "LargeClass", "LongMethod")
class MainActivity :
    BaseActivity(),
    NetworkStateReceiver.NetworkStateReceiverListener,
    ControllerChangeHandler.ControllerChangeListener,
    KoinComponent {

    /**
     * Set to false in onCreate and true in onStop, so onResume re-registers the network callback
     * and checks AdForm expiry only when returning from a stop, not on the first resume after
     * creation.
     */
    private var stopped: Boolean = false
    /**
     * Not null only between registerNetworkCallback and onStop; the null check in
     * registerNetworkCallback keeps a second callback from being registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * The pending fields hold a deep link that arrived while the router backstack was empty;
     * continueInitialization copies them into the SplashUiModel, so they must be filled before the
     * root is set.
     */
    private var pendingDeeplinkUrl: String? = ""
    /**
     * Becomes true only in the empty-backstack branches of handleDeeplink and routeDeeplink, and
     * is passed on as fromForceTouch.
     */
    private var pendingDeeplink: Boolean = false
    private var pendingFromWidget: Boolean = false
    /**
     * Stays an empty string for routeDeeplink links, and is null when a handled link has no
     * section query parameter.
     */
    private var pendingSection: String? = ""
    private var pendingLine: String = ""

    /**
     * Read from outside but written only here, by storeMsisdnFromIntent or setMsisdnValue.
     */
    var msisdn: String? = null
        private set
    /**
     * Filled from launch extras by extractMessageId and passed to the splash model.
     */
    private var messageId: String? = null
    private var pushNotificationExtra: PushNotificationExtra? = null

    /**
     * Set by trackCanvasProfile from the profile query parameter; it becomes null when a link with
     * data lacks that parameter.
     */
    var profile: String? = null
        private set

    /** Line the home shell is showing, kept by HomeController. */
    var line: String? = null

    /**
     * Holds the root-check and tracking subscriptions; trackJoturlTrackingLink recreates it if it
     * is null.
     */
    private var disposables: CompositeDisposable? = null
    private var binding: ActivityMainBinding? = null
    var router: Router? = null
        private set

    /**
     * Callbacks that touch the window run before super.onCreate; the router is attached before the
     * root check subscribes, because continueInitialization needs it to set the root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val splash = installSplashScreen()
        // Keep the splash screen until the root controller has been set
        splash.setKeepOnScreenCondition { isWaitingForRoot() }
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        super.onCreate(savedInstanceState)
        stopped = false

        // Play Services provider update failures are logged and ignored so startup always goes on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        ZalbetiaManager.getInstance().registerFeedbackListener()
        ZalbetiaManager.getInstance().registerFormListener()
        ZalbetiaManager.getInstance().registerInterceptListener()
        ZalbetiaManager.getInstance().init()

        if (checkPlayServices) {
            try {
                ProviderInstaller.installIfNeeded(this)
            } catch (e: Exception) {
                Timber.tag(TAG).i(e)
            }
        }
        createDynamicShortcuts()
        fetchFcmToken()

        binding = ActivityMainBinding.inflate(layoutInflater)
        // A local non-null copy so the rest of onCreate avoids repeated null assertions on the
        // field.
        val binding = this.binding!!
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.mainContainer) { view, insets ->
            applyInsetsToChildren(view, insets)
        }

        // Saved router state is restored only when the localized string map is already loaded;
        // otherwise null is passed, so the backstack starts empty and continueInitialization
        // installs a fresh splash root.
        router = Conductor.attachRouter(
            this,
            binding.mainContainer,
            savedInstanceState?.takeIf { StringsManager.getInstance().stringMap != null }
        )
        disposables = CompositeDisposable()
        // Whatever the result, success or error, the next step is continueInitialization, so a
        // failing root check never blocks startup; only a true result is tracked.
        disposables!!.add(
            createRootedStateSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it) {
                            TrackingManager.trackActionOnly("rootedState")
                        }
                        continueInitialization()
                    },
                    {
                        Timber.tag(TAG).v(it)
                        continueInitialization()
                    }
                )
        )
    }

    /**
     * True only once a router exists and has no root yet.
     */
    private fun isWaitingForRoot(): Boolean = router != null && !router!!.hasRootController()

    /**
     * Disposing first stops pending subscriptions from calling back into the activity; binding is
     * cleared after super so views stay reachable during teardown.
     */
    override fun onDestroy() {
        if (disposables != null && !disposables!!.isDisposed) {
            disposables!!.dispose()
        }
        disposables = null
        super.onDestroy()
        binding = null
    }

    /**
     * Runs only when the intent carries data. A tracking event is sent whenever profile is not
     * null afterwards, with the transaction id added only if the link had one.
     */
    private fun trackCanvasProfile(intent: Intent?) {
        var dmaTransactionId: String? = null
        // A link with profile=gold&dmaTransactionId=42 sets profile to gold and sends fromcanvas
        // with dmatransactionid=42.
        intent?.data?.run {
            profile = getQueryParameter("profile")
            dmaTransactionId = getQueryParameter("dmaTransactionId")
        }
        profile?.let {
            TrackingManager.dispatchActionData(
                "fromcanvas",
                mutableMapOf<String, String>().apply {
                    dmaTransactionId?.let { dmaTransactionId -> put("dmatransactionid", dmaTransactionId) }
                }
            )
        }
    }

    /**
     * repeatOnLifecycle(CREATED) runs the block when the activity reaches CREATED and cancels it
     * on destroy, so in practice it runs once per activity instance.
     */
    private fun continueInitialization() {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val loginFromWidget = intent?.getBooleanExtra("LOGIN_FROM_WIDGET_KEY", false) ?: false
                val appWidgetId = intent?.getIntExtra("APP_WIDGET_ID_KEY", -1) ?: -1
                val widgetProgress = intent.getStringExtra("APP_WIDGET_PROGRESS_KEY")
                val widgetMsisdn = intent?.getStringExtra("msisdn")
                // Deep-link handling must come before the root check below: with an empty
                // backstack these calls only fill the pending fields that the SplashUiModel then
                // reads.
                storeMsisdnFromIntent(intent)
                requestInstallReferrer()
                intent?.let { intentInit ->
                    trackCanvasProfile(intentInit)
                    // Non-web, non-mytim schemes go through handleDeeplink, which acts only on
                    // coupon paths or an "open" host; mytim and http(s) links are tracked and
                    // routed by path.
                    if (Intent.ACTION_VIEW == intentInit.action) {
                        if (intentInit.data?.toString()?.contains("com.adobe.targetmobile") == true) {
                            intentInit.data?.also {
                                Target.setPreviewRestartDeepLink(it)
                            }
                        }
                        val scheme = intentInit.data?.scheme
                        if (scheme != "mytim" && scheme != "https" && scheme != "http") {
                            handleDeeplink(intentInit.data, intentInit.extras, "")
                        } else {
                            trackJoturlTrackingLink(intentInit)
                            routeDeeplink(intentInit.data)
                        }
                    } else if (intentInit.action == null) {
                        val intent: Intent = createSupportChatIntent()
                        handleDeeplink(intent.data, intent.extras, "")
                    }

                    messageId = extractMessageId(intentInit.extras)
                    pushNotificationExtra = intentInit.extras?.getParcelableCompat(
                        "it.tim.mytim.key.push_notification_extra_content",
                        PushNotificationExtra::class.java
                    )

                    handleZalbetiaNotification(intentInit)
                }

                val r = router
                if (r != null) {
                    // The root is set only when none exists, so a router restored from saved state
                    // keeps its backstack and skips the splash model.
                    if (!r.hasRootController()) {
                        // The change listener is added only together with a fresh root.
                        r.addChangeListener(this@MainActivity)
                        val model = SplashUiModel(
                            loginFromWidget = loginFromWidget,
                            appWidgetId = appWidgetId,
                            fromForceTouch = pendingDeeplink,
                            deepLink = pendingSection,
                            deepLinkUri = pendingDeeplinkUrl ?: "",
                            deepLinkLine = pendingLine,
                            widgetPhoneNumber = widgetMsisdn,
                            widgetOpacity = widgetProgress,
                            deeplinkFromWidget = pendingFromWidget,
                            messageId = messageId,
                            pushNotificationExtra = pushNotificationExtra
                        )
                        r.setRoot(
                            RouterTransaction.with(SplashController.create(model))
                        )
                    }
                    window?.decorView?.setBackgroundColor(
                        ContextCompat.getColor(this@MainActivity, R.color.colorPrimary)
                    )
                }
                RequestSendPrivateInfoHelper.setSendPrivateInfoValue(this@MainActivity, false)
                handleFirebasePush(intent)
                // The MOVE_TO_BACKGROUND extra sends the whole task behind other apps after
                // initialization.
                val moveToBackground = intent?.getBooleanExtra("MOVE_TO_BACKGROUND", false) ?: false
                if (moveToBackground) {
                    moveTaskToBack(true)
                }
            }
        }
    }

    /**
     * Connects to the Play install referrer service. Errors from reading the referrer are logged,
     * and the connection is ended in the setup callback whether the result was OK or not.
     */
    private fun requestInstallReferrer() {
        val client = InstallReferrerClient.newBuilder(this).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        client.installReferrer
                    } catch (e: Exception) {
                        Timber.tag(TAG).i(e)
                    }
                }
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    private fun fetchFcmToken() {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { }
        } catch (e: Exception) {
            Timber.tag(TAG).i(e)
        }
    }

    /**
     * Registers for any network; each onAvailable refreshes home controllers. The callback is
     * unregistered and cleared in onStop.
     */
    private fun registerNetworkCallback() {
        if (networkCallback != null) return
        val manager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                refreshHomeControllers()
                super.onAvailable(network)
            }
        }
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback!!)
    }

    /**
     * Does nothing when there is no Wi-Fi IP address or the address is 0.0.0.0. A new IP always
     * triggers a refresh; the same IP triggers one only after the configured timeout has passed.
     */
    private fun refreshAdFormIfExpired() {
        val currentIpAddress = NetworkUtils.getWifiIpAddress(this)
        currentIpAddress?.takeIf { it != "0.0.0.0" }?.run {
            val lastIpAddress = AppFactory.getSharedManager().getPreferences().getString("ADFORM_IP", null)
            if (lastIpAddress == currentIpAddress) {
                val lastTimestamp = AppFactory.getSharedManager().getPreferences().getLong("ADFORM_TIMESTAMP", -1)
                val currentTimestamp = System.currentTimeMillis()
                val stringMap = StringsManager.getInstance().stringMap
                // The timeout is in seconds, parsed in base 10, and defaults to 43200 when missing
                // or not numeric. That gives 43200 * 1000 = 43,200,000 ms.
                val adformTimeoutSeconds = stringMap?.get("ADForm_Android_timeout_check")?.toLongOrNull(10) ?: 43200L
                val adformTimeoutMillis = adformTimeoutSeconds * 1000
                // If no timestamp was stored, lastTimestamp is -1, so the difference is larger
                // than any timeout and a refresh follows.
                if (currentTimestamp - lastTimestamp >= adformTimeoutMillis) {
                    refreshHomeControllers()
                }
            } else {
                refreshHomeControllers()
            }
        }
    }

    /**
     * msisdn is overwritten only when the link carries both section and msisdn query parameters; a
     * link with msisdn alone leaves it unchanged.
     */
    private fun storeMsisdnFromIntent(intent: Intent?) {
        intent?.data?.run {
            if (getQueryParameter("section") != null && getQueryParameter("msisdn") != null) {
                msisdn = getQueryParameter("msisdn")
            }
        }
    }

    /**
     * Subscribes to the splash data boolean on the main thread and reports the app open to
     * JoturlManager only when that boolean is false; errors are only logged.
     */
    private fun trackJoturlTrackingLink(intent: Intent) {
        val interactor = SplashInteractor()
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(
            interactor.getSplashData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (!it) {
                            JoturlManager.trackAppOpen(intent.data, false)
                        }
                    },
                    {
                        Timber.tag(TAG).v(it)
                    }
                )
        )
    }

    /**
     * Acts only when the intent has the test1234 string extra, passing its value to
     * ZalbetiaDigital.handleNotification.
     */
    private fun handleZalbetiaNotification(intent: Intent) {
        intent.getStringExtra("test1234")?.let {
            ZalbetiaDigital.handleNotification(
                it,
                object : MDResultCallback {
                    override fun onSuccess() {
                    }

                    override fun onError(mdExternalError: MDExternalError) {
                    }
                }
            )
        }
    }

    /**
     * The push extras are copied into a new bundle under the same keys, either of which may hold
     * null. Only the FIREBASE action then routes the data, with the msdn extra as the line, or an
     * empty string if it is missing.
     */
    private fun handleFirebasePush(intent: Intent?) {
        intent?.run {
            val extras = android.os.Bundle().apply {
                putParcelable(
                    "it.tim.mytim.key.push_notification_extra_content",
                    getParcelableExtraCompat(
                        "it.tim.mytim.key.push_notification_extra_content",
                        PushNotificationExtra::class.java
                    )
                )
                putParcelable(
                    "push_notification_analytics_model",
                    getParcelableExtraCompat("push_notification_analytics_model", AnalyticsPushRequestModel::class.java)
                )
            }
            if ("android.intent.action.FIREBASE" == action) {
                handleDeeplink(data, extras, getStringExtra("msdn_firebase_push_notification") ?: "")
            }
        }
    }

    /**
     * Coupon paths go straight to openCoupon. Any other link is acted on only when it is http(s)
     * or has host open. Targets are tried in order: a HomeController anywhere in the backstack, a
     * LOGIN-tagged LoginSwitchController, then a SplashController on top. If the backstack is
     * empty, the link is saved in the pending fields.
     */
    private fun handleDeeplink(data: Uri?, bundle: Bundle?, line: String) {
        data ?: return
        if (data.path?.trim()?.endsWith(suffix = "/coupon", ignoreCase = true) == true) {
            openCoupon(data)
            return
        }
        val isWebScheme = data.scheme == "https" || data.scheme == "http"
        if (isWebScheme || data.host == "open") {
            val backstack = router?.backstack
            if (!backstack.isNullOrEmpty()) {
                // forEach is inline, so return here leaves handleDeeplink; only the first
                // HomeController found is used.
                backstack.forEach { controller ->
                    if (controller.controller is HomeController) {
                        val h = controller.controller as HomeController
                        h.restoreDashboard()
                        // The backstack is popped back to the HOME-tagged controller before the
                        // deep link is handed to it, so the section opens over the dashboard.
                        router?.popToTag("HOME")
                        h.processDeepLink(
                            data.getQueryParameter("section"),
                            data.toString(),
                            line,
                            data.getBooleanQueryParameter("deeplinkFromWidget", false),
                            bundle
                        )
                        h.handlePushExtras(bundle)
                        // After in-app routing, a plain http(s) link is also opened with openUrl.
                        if (isExternalWebLink(data)) {
                            openUrl(data.toString())
                        }
                        return
                    }
                }
                val splashController = router?.getControllerWithTag("LOGIN")
                if (splashController is LoginSwitchController) {
                    splashController.updateDeeplink(
                        data.getQueryParameter("section"),
                        data.toString(),
                        line,
                        true,
                        data.getBooleanQueryParameter("deeplinkFromWidget", false)
                    )
                    splashController.restoreState(bundle)
                    if (isExternalWebLink(data)) {
                        openUrl(data.toString())
                    }
                    return
                }
                // The backstack is known to be non-empty here, so its last entry is the top
                // controller; nothing happens if it is not a SplashController.
                val c = backstack[backstack.size - 1].controller
                if (c is SplashController) {
                    c.openSection(
                        data.getQueryParameter("section"),
                        data.toString(),
                        line,
                        true,
                        data.getBooleanQueryParameter("deeplinkFromWidget", false)
                    )
                    c.processDeeplinkExtras(bundle)
                    if (isExternalWebLink(data)) {
                        openUrl(data.toString())
                    }
                }
            } else {
                pendingDeeplink = true
                pendingSection = data.getQueryParameter("section")
                pendingFromWidget = data.getBooleanQueryParameter("deeplinkFromWidget", false)
                pendingDeeplinkUrl = data.toString()
                pendingLine = line
            }
        }
    }

    private fun isExternalWebLink(uri: Uri?): Boolean {
        return !uri?.toString().isNullOrEmpty() && !((uri?.toString() ?: "").contains("mytim://open?")) &&
            (uri?.scheme == "https" || uri?.scheme == "http")
    }

    /**
     * Handles mytim and http(s) links by their path. Targets are tried in order: a HomeController,
     * a PUBLIC-tagged PublicHomeController with a parseable deep link, a LOGIN-tagged
     * LoginSwitchController, then a SplashController on top. Unlike handleDeeplink, no section,
     * line or extras are passed.
     */
    private fun routeDeeplink(data: Uri?) {
        data ?: return
        if (data.path?.trim()?.endsWith(suffix = "/coupon", ignoreCase = true) == true) {
            openCoupon(data)
            return
        }
        val backstack = router?.backstack
        if (!backstack.isNullOrEmpty()) {
            backstack.forEach { controller ->
                if (controller.controller is HomeController) {
                    router?.popToTag("HOME")
                    (controller.controller as HomeController).openDeepLinkUrl(extractUriPath(data.toString()))
                    return
                }
            }
            val publicController = router?.getControllerWithTag("PUBLIC")
            if (publicController is PublicHomeController) {
                // If the link does not parse to a controller, the method falls through to the
                // login and splash checks below.
                val deeplinkContainer = DeeplinkCreatorHelper.parseDeeplinkContainer(data.toString())
                deeplinkContainer?.controller?.let { controller ->
                    router?.popToTag("PUBLIC", SimpleSwapChangeHandler())
                    router?.pushWithHorizontal(controller, deeplinkContainer.tag)
                    return
                }
            }

            val splashController = router?.getControllerWithTag("LOGIN")
            if (splashController is LoginSwitchController) {
                splashController.updateDeeplink(
                    "",
                    extractUriPath(data.toString()),
                    "",
                    true,
                    data.getBooleanQueryParameter("deeplinkFromWidget", false)
                )
            } else {
                val c = backstack[backstack.size - 1].controller
                if (c is SplashController) {
                    c.openSection(
                        "",
                        extractUriPath(data.toString()),
                        "",
                        true,
                        data.getBooleanQueryParameter("deeplinkFromWidget", false)
                    )
                }
            }
        } else {
            // With an empty backstack, the extracted path is stored as the pending URL and section
            // and line are left empty.
            pendingDeeplink = true
            pendingSection = ""
            pendingFromWidget = data.getBooleanQueryParameter("deeplinkFromWidget", false)
            pendingDeeplinkUrl = extractUriPath(data.toString())
            pendingLine = ""
        }
    }

    /**
     * Keeps the normalized URI from its first slash onward.
     */
    private fun extractUriPath(uri: String): String {
        val normalizedUri = uri.normalizeUrl(false)
        return normalizedUri.substring(normalizedUri.indexOf("/"))
    }

    /**
     * A plain message_id extra takes priority. Otherwise the messageId inside the push extra is
     * used, but only if it is not blank: a messageId of "  " gives null.
     */
    private fun extractMessageId(bundle: Bundle?): String? {
        bundle?.getString("message_id")?.let { return it }
        val pushNotificationExtra = bundle?.getParcelableCompat(
            "it.tim.mytim.key.push_notification_extra_content",
            PushNotificationExtra::class.java
        )
        return pushNotificationExtra?.messageId.takeIf { !it.isNullOrBlank() }
    }

    /**
     * The coupon link is handed to CouponHelper only when the SubMenu_coupon_Enabled string is
     * affirmative; otherwise it is dropped.
     */
    private fun openCoupon(data: Uri?) {
        val stringMap = StringsManager.getInstance().stringMap
        if (stringMap?.get("SubMenu_coupon_Enabled").isAffirmative()) {
            CouponHelper.handleDeepLink(this, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // The AdForm SDK is started on every resume and released in onPause, so each visible
        // period has its own session.
        AdFormTrackingManager.initSdk(this)

        if (stopped) {
            registerNetworkCallback()

            refreshAdFormIfExpired()
        }
    }

    override fun onPause() {
        super.onPause()

        AdFormTrackingManager.release()
    }

    /**
     * stopped is set before unregistering so the next onResume re-registers. The exception from
     * unregistering an already removed callback is logged, and the field is cleared either way.
     */
    override fun onStop() {
        stopped = true
        val manager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager

        try {
            manager?.run {
                if (networkCallback != null) {
                    unregisterNetworkCallback(networkCallback!!)
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w("Connectivity manager already unregistered")
        }
        networkCallback = null

        super.onStop()
    }

    /**
     * Off Wi-Fi, controllers get reloadData followed by refreshData; on Wi-Fi only refreshData
     * runs.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if ("Wifi" != NetworkUtils.getNetworkType(this)) {
            refreshHomeControllersMobile()
        }
        refreshHomeControllers()
    }

    /**
     * The router handles back first; the system back runs only if no controller handled it or no
     * router exists.
     */
    override fun onBackPressed() {
        router?.let {
            if (!it.handleBack()) {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        router?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The permission result goes only to the controller on top of the backstack.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!router?.backstack.isNullOrEmpty()) {
            router?.let {
                it.backstack[it.backstackSize - 1].controller.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * User touches are reported to the first HomeController in the backstack, if there is one.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        val homeController = router?.backstack
            ?.firstOrNull { it.controller is HomeController }
            ?.controller as? HomeController
        homeController?.handleUserInteraction()
    }

    /**
     * Each child gets the same insets, and CONSUMED is returned so the container itself is not
     * padded.
     */
    private fun applyInsetsToChildren(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (view as? ViewGroup)?.let { viewGroup ->
            for (index in 0 until viewGroup.childCount) {
                viewGroup.getChildAt(index).also { child ->
                    ViewCompat.dispatchApplyWindowInsets(child, insets)
                }
            }
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * A FIREBASE action is routed here with the push extras. routeIntent then has no branch for
     * that action, so it does nothing more.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        trackCanvasProfile(intent)
        val action = intent.action

        val extras = android.os.Bundle().apply {
            putParcelable(
                "it.tim.mytim.key.push_notification_extra_content",
                intent.getParcelableExtraCompat(
                    "it.tim.mytim.key.push_notification_extra_content",
                    PushNotificationExtra::class.java
                )
            )
            putParcelable(
                "push_notification_analytics_model",
                intent.getParcelableExtraCompat("push_notification_analytics_model", AnalyticsPushRequestModel::class.java)
            )
        }
        if ("android.intent.action.FIREBASE" == action) {
            handleDeeplink(intent.data, extras, intent.getStringExtra("msdn_firebase_push_notification") ?: "")
        }
        routeIntent(intent, action)
    }

    /**
     * For ACTION_VIEW, coupon paths win. Other non-web, non-mytim schemes go through
     * handleDeeplink and the vOTP check; mytim and http(s) links are tracked and routed by path. A
     * null action re-enters onNewIntent with the support-chat intent, whose action is VIEW, so
     * this recursion stops after one step.
     */
    private fun routeIntent(intent: Intent?, action: String?) {
        when (action) {
            Intent.ACTION_VIEW -> {
                if (intent?.data?.path?.trim()?.endsWith(suffix = "/coupon", ignoreCase = true) == true) {
                    openCoupon(intent.data)
                    return
                }
                val scheme = intent?.data?.scheme
                if (intent == null || scheme != "mytim" && scheme != "https" && scheme != "http") {
                    intent?.data?.also { data ->
                        handleDeeplink(intent.data, intent.extras, "")

                        // A vOTP link's c parameter is shown as the code only when the top
                        // controller is an OtpController.
                        if (data.host == "vOTP") {
                            data.getQueryParameter("c")?.let { code ->
                                router?.run {
                                    val c = this.backstack[this.backstackSize - 1].controller
                                    if (c is OtpController) {
                                        c.showOtp(code)
                                    }
                                }
                            }
                        }

                        storeMsisdnFromIntent(intent)
                    }
                    return
                }

                intent?.also {
                    trackJoturlTrackingLink(intent)

                    routeDeeplink(intent.data)
                } ?: return
            }
            null -> onNewIntent(createSupportChatIntent())
        }
    }

    /**
     * Points back at this activity with the support-chat section, so it is handled by the same
     * deep-link paths as an external link.
     */
    private fun createSupportChatIntent(): Intent {
        return Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("mytim://open?section=SUPPORT_CHAT")
        }
    }

    /**
     * The root check runs on the IO scheduler; onCreate moves the result back to the main thread.
     */
    private fun createRootedStateSingle(): Single<Boolean> {
        return Single
            .fromCallable { isRooted() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The home and ticketing screens get colorBackground and every other screen gets colorPrimary;
     * the check uses the backstack's last entry or the destination controller.
     */
    override fun onChangeStarted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        val backStack = router?.backstack?.lastOrNull()
        val c = backStack?.controller
        if (c is HomeController || to is TicketingController) {
            window?.decorView?.setBackgroundColor(
                ContextCompat.getColor(this@MainActivity, R.color.colorBackground)
            )
        } else {
            window?.decorView?.setBackgroundColor(
                ContextCompat.getColor(this@MainActivity, R.color.colorPrimary)
            )
        }
    }

    override fun onChangeCompleted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        // Only the newest child view stays visible to accessibility services. With three children,
        // index 2 is YES and indexes 0 and 1 hide their descendants.
        val lastIndex = container.childCount - 1
        container.children.forEachIndexed { index, view ->
            view.importantForAccessibility = if (index == lastIndex) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }

    /**
     * Runs only while a HOME-tagged controller exists, and then calls reloadData on every
     * BaseController in the backstack, not just the home one.
     */
    private fun refreshHomeControllersMobile() {
        if (router?.getControllerWithTag("HOME") != null) {
            val backstack = router?.backstack ?: mutableListOf()
            for (controller in backstack) {
                (controller.controller as? BaseController<*, *>)?.reloadData()
            }
        }
    }

    /**
     * Same guard as refreshHomeControllersMobile, but calls refreshData on each BaseController in
     * the backstack.
     */
    private fun refreshHomeControllers() {
        if (router?.getControllerWithTag("HOME") != null) {
            val backstack = router?.backstack ?: mutableListOf()
            for (controller in backstack) {
                (controller.controller as? BaseController<*, *>)?.refreshData()
            }
        }
    }

    /**
     * The only public way to change msisdn, since its setter is private.
     */
    fun setMsisdnValue(value: String?) {
        msisdn = value
    }

    companion object {
        /**
         * Tag used for every Timber log in this activity.
         */
        val TAG = MainActivity::class.java.simpleName
    }
}
