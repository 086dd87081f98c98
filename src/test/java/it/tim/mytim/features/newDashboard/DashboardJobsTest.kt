package it.tim.mytim.features.newDashboard

import android.Manifest
import android.os.Looper
import android.os.PowerManager
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.TextView
import it.tim.mytim.AppHarness
import it.tim.mytim.features.notifications.NotificationCenterController
import it.ixdevex.centodiciannove.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of the home shell and dashboard group, each from login through the program's own routing. */
@RunWith(AppHarness.HostRunner::class)
class DashboardJobsTest {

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

    // The dashboard of the selected line shows its offer with the bundles, its credit and the quick actions
    @Test
    fun dashboardShowsTheSelectedLine() {
        app.loginToHome()
        app.waitFor("dashboard of the line") {
            app.screen("dashboard").takeIf { "Offerta Giga 100" in it && "Giga, minuti e SMS" in it && "12,50" in it && "Azioni veloci" in it }
        }
    }

    // The header's line switcher lists the account's lines; picking another one shows its dashboard
    @Test
    fun switchLine() {
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        app.tap(R.id.lineChanger)
        app.tapText("3487654321")
        app.waitFor("dashboard of the other line") { app.screen("dashboard").takeIf { "Credito 3,20 euro" in it && "Offerta Minuti Senza Limiti" in it } }
    }
    // A landline whose only bundle is its extra content shows that content and no empty chart list above it
    @Test
    fun landlineWithOnlyExtraContentShowsNoEmptyChartList() {
        val landline = app.state().getAsJsonArray("lines").map { it.asJsonObject }.first { it.getAsJsonObject("sim").get("msisdn").asString == "0612345678" }
        landline.getAsJsonObject("landlineBundle").apply {
            add("offerIcons", com.google.gson.JsonArray())
            add("mmeIcon", com.google.gson.JsonParser.parseString("""{"type": "TIMVISION", "icon": "tv", "bundlesName": ["TIMVISION"]}"""))
        }
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        app.tap(R.id.lineChanger)
        app.tapText("0612345678")
        val info = app.waitFor("dashboard of the landline") { app.views().lastOrNull { it.id == R.id.landLineInfo && it.isShown && "Fibra Casa" in app.screen("dashboard") } }
        assertTrue(info.findViewById<View>(R.id.dataListMme).isShown)
        assertFalse(info.findViewById<View>(R.id.dataList).isShown)
    }

    // The bell opens the notification centre with the account's notifications; one is deleted from its row
    @Test
    fun notificationInbox() {
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        // the bell answers once the dashboard has checked for notifications: tapped again until the centre opens
        app.waitFor("notification centre") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            app.find<NotificationCenterController>() ?: run { app.views().lastOrNull { it.id == R.id.toolbar_notification && it.isShown }?.performClick(); null }
        }
        app.waitFor("notification list") { app.screen("inbox").takeIf { "Il conto e' disponibile" in it && "Ricarica effettuata" in it } }
        app.views().last { it.id == R.id.swipeRevealLayout && it.isShown && "Ricarica effettuata" == it.findViewById<TextView>(R.id.title).text.toString() }
            .findViewById<View>(R.id.actionsContainer).performClick()
        app.waitFor("notification deleted") { app.screen("inbox").takeIf { "Ricarica effettuata" !in it && "Il conto e' disponibile" in it } }
        assertEquals(listOf("N1", "N2"), app.state().getAsJsonArray("notifications").map { it.asJsonObject.get("id").asString })
    }

    // The header's search finds a section in the downloaded index (kept in the app's search database); the chosen result opens it
    @Test
    fun appSearch() {
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        app.tap(R.id.toolbar_search)
        app.waitFor("search page") { app.screen("search").takeIf { "Assistenza" in it } }
        val input = app.views().last { it.id == R.id.searchInput } as TextView
        input.text = "movimenti"
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        app.tapText("movimenti e traffico")
        app.waitFor("movements of the line") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); app.screen("movements").takeIf { "Ricariche e bonus" in it } }
    }

    // A story of the dashboard's carousel opens the stories viewer on its first layer
    @Test
    fun storiesViewer() {
        app.loginToHome()
        app.waitFor("story in the carousel") { app.screen("dashboard").takeIf { "Novita' per te" in it } }
        app.tapText("Novita' per te")
        // The layer's progress runs out at once under the test clock and the viewer then closes, so its texts are read task by task
        val looper = shadowOf(Looper.getMainLooper())
        val shown = { app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() } }
        val end = System.currentTimeMillis() + 30_000
        while (!("Giga extra" in shown() && "10 Giga in piu'" in shown()) && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        println("[story] " + shown())
        assertTrue("Giga extra" in shown() && "Attivali dalla sezione offerte" in shown())
    }
}
