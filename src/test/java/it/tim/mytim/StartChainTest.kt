package it.tim.mytim

import android.content.Intent
import it.ixdevex.centodiciannove.R
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.lang.reflect.Method
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/**
 * The program's start under Robolectric against the stub backend: launcher intent -> MainActivity ->
 * splash -> login page (its JavaScript bridge posts the seeded credentials as the page would) -> home.
 * Run alone it prints the texts of each screen: `mvn -Dtest=StartChainTest test`.
 */
@RunWith(StartChainTest.HostRunner::class)
class StartChainTest {

    /** The platform's part on a device: content providers of the manifest start before the application (WorkManager's start-up). */
    class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }


    private lateinit var backend: StubBackend
    private var activity: ActivityController<MainActivity>? = null

    @Before
    fun start() {
        // The call-assistant SDK's handler ends the process on an uncaught exception; the run reports it instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e"); e.printStackTrace() }
        // The device's part: Robolectric has no AndroidKeyStore, so plain preferences stand under the encrypted ones' name
        org.koin.core.context.loadKoinModules(org.koin.dsl.module {
            factory<android.content.SharedPreferences>(org.koin.core.qualifier.named("encrypted_shared_preferences")) {
                RuntimeEnvironment.getApplication().getSharedPreferences(it.getOrNull<String>() ?: "secure", 0)
            }
        })
        // The platform's part: since Android 8 an app's implicit broadcast (the widgets' update on logout) reaches no
        // receiver of the manifest, while Robolectric hands it to them
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE) }
            .forEach { app.unregisterReceiver(it.broadcastReceiver) }
        backend = StubBackend().start()
        System.setProperty("stubs.backend.url", backend.baseUrl())
        // The host's part: Firebase is set up by its content provider from google-services values.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("stub").setApiKey("stub").build())
        }
    }

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        org.koin.core.context.stopKoin()
        backend.close()
    }

    @Test
    fun launcherLeadsThroughLoginToHome() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val main = activity!!.get()

        // the legal gate: each step is accepted as the user would, until the login page shows
        waitFor("login page") {
            findControllers(main).filterIsInstance<LoginController>().firstOrNull() ?: run { tap(main, R.id.acceptBtn, R.id.button, R.id.chooserLogin); null }
        }
        printScreen("login", main)
        val page = waitFor("login web view") { views(main.window.decorView).filterIsInstance<WebView>().firstOrNull() }
        val bridge = shadowOf(page).getJavascriptInterface("goToLogin") as LoginController.LogInInterface
        bridge.postMessage("{\"email\":\"mario.rossi@example.it\",\"password\":\"Prova.2026\",\"ricordami\":false}")

        // the biometric offer after login is skipped, as the user may
        waitFor("home") {
            findControllers(main).filterIsInstance<HomeController>().firstOrNull() ?: run { tap(main, R.id.touchIdToolbarSkip); null }
        }
        // the home shell shows the first seeded line with its credit from the backend
        val home = printScreen("home", main)
        assertTrue(home, "39 31234567" in home && "12,50" in home)
    }

    private fun findControllers(main: MainActivity): List<com.bluelinelabs.conductor.Controller> {
        val all = mutableListOf<com.bluelinelabs.conductor.Controller>()
        fun walk(router: com.bluelinelabs.conductor.Router) {
            router.backstack.forEach { t -> all += t.controller; t.controller.childRouters.forEach(::walk) }
        }
        main.router?.let(::walk)
        return all
    }

    private var lastTapped: Any? = null

    /** Taps a shown view once per screen shown, as a finger would, after the screen has settled past its click debounce. */
    private fun tap(main: MainActivity, vararg ids: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val screen = findControllers(main).lastOrNull() ?: return
        val view = views(main.window.decorView).lastOrNull { it.id in ids && it.isShown } ?: return
        if (screen !== lastTapped) { lastTapped = screen; printScreen("tap " + screen.javaClass.simpleName, main); view.performClick() }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun printScreen(step: String, main: MainActivity): String {
        val texts = views(main.window.decorView).filter { it.isShown && it is TextView }
            .mapNotNull { (it as TextView).text?.toString()?.takeIf(String::isNotBlank) }.joinToString(" | ")
        println("[$step] $texts")
        return texts
    }

    private fun <T> waitFor(what: String, timeoutMs: Long = 30000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) { val m = activity!!.get(); printScreen("stuck on " + findControllers(m).map { it.javaClass.simpleName }, m); throw AssertionError("no $what within ${timeoutMs / 1000} s") }
            Thread.sleep(25)
        }
    }
}
