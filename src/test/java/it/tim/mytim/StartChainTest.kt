package it.tim.mytim

import android.content.Intent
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/**
 * The program's start under Robolectric against the stub backend: launcher intent -> MainActivity ->
 * splash -> login page (its JavaScript bridge posts the seeded credentials as the page would) -> home.
 * Run alone it prints the texts of each screen: `mvn -Dtest=StartChainTest test`.
 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    private lateinit var backend: StubBackend
    private var activity: ActivityController<MainActivity>? = null

    @Before
    fun start() {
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
        backend.close()
    }

    @Test
    fun launcherLeadsThroughLoginToHome() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val main = activity!!.get()

        val login = waitFor("login page") { findControllers(main).filterIsInstance<LoginController>().firstOrNull() }
        printScreen("login", main)
        val page = waitFor("login web view") { views(main.window.decorView).filterIsInstance<WebView>().firstOrNull() }
        val bridge = shadowOf(page).getJavascriptInterface("goToLogin") as LoginController.LogInInterface
        bridge.postMessage("{\"username\":\"mario.rossi@example.it\",\"password\":\"Prova.2026\",\"rememberMe\":false}")

        waitFor("home") { findControllers(main).filterIsInstance<HomeController>().firstOrNull() }
        printScreen("home", main)
        assertTrue(login.router != null)
    }

    private fun findControllers(main: MainActivity): List<com.bluelinelabs.conductor.Controller> {
        val all = mutableListOf<com.bluelinelabs.conductor.Controller>()
        fun walk(router: com.bluelinelabs.conductor.Router) {
            router.backstack.forEach { t -> all += t.controller; t.controller.childRouters.forEach(::walk) }
        }
        main.router?.let(::walk)
        return all
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun printScreen(step: String, main: MainActivity) {
        val texts = views(main.window.decorView).filter { it.isShown && it is TextView }
            .mapNotNull { (it as TextView).text?.toString()?.takeIf(String::isNotBlank) }
        println("[$step] " + texts.joinToString(" | "))
    }

    private fun <T> waitFor(what: String, timeoutMs: Long = 30000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("no $what within ${timeoutMs / 1000} s")
            Thread.sleep(25)
        }
    }
}
