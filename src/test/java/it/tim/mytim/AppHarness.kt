package it.tim.mytim

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.UserManager
import it.tim.domain.manager.UserManagerImpl
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginController
import it.tim.mytim.services.PlayerService
import org.junit.runners.model.FrameworkMethod
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.android.controller.ServiceController
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import stubs.backend.StubBackend
import java.lang.reflect.Method
import java.time.Duration

/**
 * The program run as its user runs it, under Robolectric against the stub backend: the launcher intent starts
 * MainActivity, screens are tapped as a finger would, and the device's and platform's parts are played here.
 * Use with `@RunWith(AppHarness.HostRunner::class)`, `start()` in @Before and `stop()` in @After.
 */
class AppHarness {

    /** The platform's part on a device: content providers of the manifest start before the application (WorkManager's start-up). */
    class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        private var environment: Any? = null
        private fun installProviders(on: Boolean) =
            environment?.let { it.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(it, on) }

        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            environment = (sandbox as AndroidSandbox).testEnvironment
            installProviders(true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }

        // the sandbox is shared with the plain runner's test classes, which start no providers (nor WorkManager on their bare application)
        override fun finallyAfterTest(method: FrameworkMethod) {
            try { super.finallyAfterTest(method) } finally { installProviders(false) }
        }
    }

    lateinit var backend: StubBackend
    var activity: ActivityController<MainActivity>? = null
    val main: MainActivity get() = activity!!.get()
    private var lastTapped: Any? = null

    fun start() {
        newProcess()
        // The call-assistant SDK's handler ends the process on an uncaught exception; the run reports it instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e"); e.printStackTrace() }
        val app = RuntimeEnvironment.getApplication()
        // The device's part: Robolectric has no AndroidKeyStore, so plain preferences stand under the encrypted ones' name
        loadKoinModules(module {
            factory<SharedPreferences>(named("encrypted_shared_preferences")) { app.getSharedPreferences(it.getOrNull<String>() ?: "secure", 0) }
        })
        // The platform's part: since Android 8 an app's implicit broadcast (the widgets' update on logout) reaches no
        // receiver of the manifest, while Robolectric hands it to them
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE) }
            .forEach { app.unregisterReceiver(it.broadcastReceiver) }
        // The device's part: it is online, on a network the platform has validated (WorkManager's CONNECTED constraint)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // The device's part: every device has its ANDROID_ID (Robolectric leaves it unset)
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60")
        backend = StubBackend().start()
        System.setProperty("stubs.backend.url", backend.baseUrl())
        // The host's part: Firebase is set up by its content provider from google-services values.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stub").setApiKey("AIzaSyStubStubStubStubStubStubStubStubS").build())
        }
        // Firebase's part: the device registered with its cloud messaging earlier, which handed it a token (kept where the SDK keeps it)
        java.io.File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|1|*", org.json.JSONObject().put("token", "fcm-device-token").put("appVersion", app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()).put("timestamp", System.currentTimeMillis()).toString()).apply()
        mediaSessionService = bindMediaSessionService()
    }

    fun stop() {
        activity?.pause()?.stop()?.destroy()
        mediaSessionService?.destroy()
        stopKoin()
        backend.close()
        newProcess()
        // the process ends, its start-up components (WorkManager) with it: the next run's start-up makes its own
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** The launcher's tap on the app icon. */
    fun launch(): MainActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        return main
    }

    /** From the launcher through the legal gate to the login page, whose bridge posts the credentials as the page would, to home. */
    fun loginToHome(email: String = "mario.rossi@example.it", password: String = "Prova.2026", remember: Boolean = false): HomeController {
        launch()
        openLoginPage().postMessage("{\"email\":\"$email\",\"password\":\"$password\",\"ricordami\":$remember}")
        // the biometric offer after login is skipped, as the user may
        return waitFor("home") { find<HomeController>() ?: run { tap(R.id.touchIdToolbarSkip); null } }
    }

    /** Accepts each step of the legal gate as the user would, until the login page shows; returns its JavaScript bridge. */
    fun openLoginPage(): LoginController.LogInInterface {
        waitFor("login page") { find<LoginController>() ?: run { tap(R.id.acceptBtn, R.id.button, R.id.chooserLogin); null } }
        screen("login")
        // the page loads once the device's push registration (which needs its token) has been tried
        val page = waitFor("login web view") { views().filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null } }
        return shadowOf(page).getJavascriptInterface("goToLogin") as LoginController.LogInInterface
    }

    fun controllers(): List<Controller> {
        val all = mutableListOf<Controller>()
        fun walk(router: Router) {
            router.backstack.forEach { t -> all += t.controller; t.controller.childRouters.forEach(::walk) }
        }
        main.router?.let(::walk)
        return all
    }

    inline fun <reified T : Controller> find(): T? = controllers().filterIsInstance<T>().lastOrNull()

    /** Taps a shown view once per screen shown, as a finger would, after the screen has settled past its click debounce. */
    fun tap(vararg ids: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = controllers().lastOrNull() ?: return
        val view = views().lastOrNull { it.id in ids && it.isShown } ?: return
        if (screen !== lastTapped) { lastTapped = screen; screen("tap " + screen.javaClass.simpleName); view.performClick() }
    }

    fun views(v: View = main.window.decorView): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The texts the screen shows, printed under the step's name. */
    fun screen(step: String): String {
        val texts = views().filter { it.isShown && it is TextView }
            .mapNotNull { (it as TextView).text?.toString()?.takeIf(String::isNotBlank) }.joinToString(" | ")
        println("[$step] $texts")
        return texts
    }

    fun <T> waitFor(what: String, timeoutMs: Long = 30000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) {
                screen("stuck on " + controllers().map { it.javaClass.simpleName })
                throw AssertionError("no $what within ${timeoutMs / 1000} s")
            }
            Thread.sleep(25)
        }
    }


    /** Taps the shown row or button holding [text], as a finger would: the nearest clickable view around it. */
    fun tapText(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var v: View? = waitFor("text $text") { views().lastOrNull { it.isShown && it is TextView && text in it.text.toString() } }
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: throw AssertionError("nothing to tap holds $text")).performClick()
    }

    /** The platform's part: its permission dialog (the oldest one open), answered as the user would. */
    fun answerPermissionDialog(allow: Boolean) {
        val dialog = waitFor("permission dialog") {
            generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        }
        val names = dialog.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        shadowOf(main).receiveResult(dialog.intent, android.app.Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (allow) 0 else -1 }))
    }

    /** The stub backend's account state, to check what the app wrote. */
    fun state(): com.google.gson.JsonObject =
        StubBackend::class.java.getDeclaredField("account").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject

    /** The app's media session service (podcast playback), started by the platform when bound. */
    var mediaSessionService: ServiceController<PlayerService>? = null

    /** The platform's part: a bind to the app's media session service (the home mini player, the podcast player) reaches the service's binder. */
    private fun bindMediaSessionService(): ServiceController<PlayerService> {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java),
            service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        return service
    }

    /** The device's part for the SDKs' own encrypted preferences (with [PlainEncryptedPreferences]): no AndroidKeyStore, so no master key. */
    @Implements(MasterKey.Builder::class, isInAndroidSdk = false)
    class NoKeyStoreMasterKey {
        @Implementation
        fun build(): MasterKey? = null
    }

    /** The device's part: plain preferences stand under the SDKs' encrypted ones' name, as the app's own do in [start]. */
    @Implements(EncryptedSharedPreferences::class, isInAndroidSdk = false)
    class PlainEncryptedPreferences {
        companion object {
            @JvmStatic
            @Implementation
            fun create(context: Context, fileName: String, masterKey: MasterKey?, keys: EncryptedSharedPreferences.PrefKeyEncryptionScheme,
                       values: EncryptedSharedPreferences.PrefValueEncryptionScheme): SharedPreferences = context.getSharedPreferences(fileName, 0)
        }
    }

    companion object {
        /**
         * Each run is its own process, as on a device: the user manager UserManagerHelper resolved once from an
         * earlier run's Koin and the user it cached (statics of the JVM, which Robolectric shares between test classes) are dropped,
         * and the earlier run's background work ends with its schedulers.
         */
        fun newProcess() {
            io.reactivex.schedulers.Schedulers.shutdown()
            io.reactivex.schedulers.Schedulers.start()
            // the helper's lazy goes back to its first state (both of the lazy's fields taken from a fresh one)
            val delegate = UserManagerHelper::class.java.getDeclaredField("userManagerLazy\$delegate").apply { isAccessible = true }.get(null)
            val fresh = lazy { GlobalContext.get().get<UserManager>() }
            for (name in listOf("initializer", "_value")) {
                delegate.javaClass.getDeclaredField(name).apply { isAccessible = true }.let { it.set(delegate, it.get(fresh)) }
            }
            UserManagerImpl::class.java.getDeclaredField("cachedUser").apply { isAccessible = true }.set(null, null)
            // the session (selected line), the preferences helper and the last tap's time, held in statics, go with the process
            AppFactory.session = null
            AppFactory.sharedManager = null
            it.tim.mytim.shared.listener.DebouncedOnClickListener.LastClickMap.instance = null
        }
    }
}
