package it.tim.mytim.features

import android.Manifest
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineUIModel
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineWebViewController
import it.tim.mytim.features.newDashboard.stories.StoriesController
import it.tim.mytim.features.switchlines.SwitchLinesController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The line switcher's reactivation link and the stories viewer's insets, each from login through the program's own routing. */
@RunWith(AppHarness.HostRunner::class)
class LineSwitcherAndStoriesJobsTest {

    private val app = AppHarness()

    @Before
    fun start() {
        app.start()
        // The device's part: the user granted location and the battery exemption before, so the dashboard asks neither
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
    }

    @After
    fun stop() = app.stop()

    // An expired line in the line switcher offers its reactivation; the link opens the reactivation page of that line
    @Test
    fun expiredLineReactivation() {
        app.state().getAsJsonArray("lines").map { it.asJsonObject.getAsJsonObject("sim") }
            .first { it.get("msisdn").asString == "3487654321" }.addProperty("stato", "CESSATO_13M")
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        app.tap(R.id.lineChanger)
        val row = app.waitFor("expired line in the switcher") {
            app.find<SwitchLinesController>()?.let {
                app.views().lastOrNull { v -> v.id == R.id.main_container && v.isShown && v.findViewById<TextView>(R.id.tv_line)?.text.toString() == "3487654321" }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.findViewById<View>(R.id.tv_moreInfo).performClick()
        val page = app.waitFor("reactivation page") { app.find<ReactivationLineWebViewController>() }
        assertEquals("3487654321", page.args.getParcelable<ReactivationLineUIModel>("DATA")!!.line)
    }

    // The stories viewer is drawn behind the system bars (edge to edge); its progress bar keeps clear of the status bar, its button of the navigation bar
    @Test
    fun storyViewerKeepsClearOfTheSystemBars() {
        app.loginToHome()
        app.waitFor("story in the carousel") { app.screen("dashboard").takeIf { "Novita' per te" in it } }
        app.tapText("Novita' per te")
        // The layer's progress runs out at once under the test clock and the viewer then closes, so it is caught task by task
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        var viewer: View? = null
        while (viewer == null && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            viewer = app.find<StoriesController>()?.view?.takeIf { it.isAttachedToWindow }
        }
        viewer!!
        // The device's part: its status and navigation bars reach the window's views as insets
        ViewCompat.dispatchApplyWindowInsets(viewer, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 42)).build())
        assertEquals(63, (viewer.findViewById<View>(R.id.stories).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        assertEquals(42, (viewer.findViewById<View>(R.id.ctaStory).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }
}
