package it.tim.mytim.features.newDashboard

import android.Manifest
import android.net.ConnectivityManager
import android.os.Looper
import android.os.PowerManager
import com.google.gson.JsonParser
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.common.dialog.FeedbackStore.FeedbackStoreDialogController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Prompts of the dashboard and the home shell's connectivity refresh, each from login through the program's own routing. */
@RunWith(AppHarness.HostRunner::class)
class DashboardPromptJobsTest {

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

    // The CMS asks for the store review from the first access: the dashboard shows the prompt, whose store button hands the
    // app's store page to the host and closes it
    @Test
    fun storeReviewPrompt() {
        app.backend.publishString("PlayStore_Feedback_Access_Counter", "1")
        app.loginToHome()
        app.waitFor("store review prompt") { app.find<FeedbackStoreDialogController>() }
        app.waitFor("prompt texts") { app.screen("prompt").takeIf { "Ti piace l'app?" in it && "Dicci cosa migliorare" in it } }
        app.tap(R.id.btn_alert)
        val store = app.waitFor("store page") { generateSequence { shadowOf(app.main).nextStartedActivity }.firstOrNull { it.scheme == "market" } }
        assertEquals("market://details?id=" + app.main.packageName, store.dataString)
        app.waitFor("prompt closed") { true.takeIf { app.find<FeedbackStoreDialogController>() == null } }
    }

    // Below the accesses the CMS asks for, the dashboard goes on to its campaign banner and no prompt shows
    @Test
    fun noStoreReviewBelowTheAccesses() {
        app.backend.publishString("PlayStore_Feedback_Access_Counter", "2")
        app.state().getAsJsonArray("banners").add(JsonParser.parseString("""{"id": "BN1", "type": "FULL", "bannerFrom": "ICD", "canBeHidden": false,
            "skipLabel": "Non ora", "banner": {"smartphone": {"xlarge": "${app.backend.baseUrl()}content/dam/app/push/promo.png"}},
            "cta": {"type": "DEEPLINK", "label": "Scopri l'offerta", "link": "SHOP"}}"""))
        app.loginToHome()
        app.waitFor("campaign banner") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); app.screen("banner").takeIf { "Scopri l'offerta" in it } }
        assertNull(app.find<FeedbackStoreDialogController>())
    }

    // The user comes back to the app and the platform reports the network to it: the home shell refreshes, asking the
    // gateway for the selected line's AdForm parameters (enabled by the CMS), which the app keeps
    @Test
    fun networkRefreshesTheHomeShell() {
        app.backend.publishString("ADForm_Android_getParametersEnabled", "true")
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        app.activity!!.pause().stop().restart().resume()
        val kept = AppFactory.getSharedManager().preferences
        assertNull(kept.getString("ADFORM_CTXLINE", null))
        // the platform's part: the callbacks registered for the device's network hear that it is available
        val connectivity = app.main.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        app.waitFor("the line's AdForm parameters") { kept.getString("ADFORM_CTXLINE", null)?.takeIf { it == "3331234567" } }
        assertEquals("mario.rossi@example.it", kept.getString("ADFORM_MAIL", null))
    }
}
