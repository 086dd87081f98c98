package it.tim.mytim.features.newDashboard

import android.Manifest
import android.os.Looper
import android.os.PowerManager
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.core.Session
import it.tim.mytim.features.banner.BannerController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** More jobs of the home shell and dashboard group, each from login through the program's own routing. */
@RunWith(AppHarness.HostRunner::class)
class DashboardMoreJobsTest {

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
    fun stop() {
        app.stop()
        // the process ends: the session's flag of a user without lines (a static) goes with it
        Session.setFlagV(false)
    }

    // A user whose lines are all ceased gets the dashboard without lines: the order being tracked and the quick actions
    @Test
    fun dashboardWithoutLinesShowsTheOrder() {
        app.loginToHome(email = "giulia.bianchi@example.it")
        app.waitFor("dashboard without lines") { app.find<DashboardNoLinesController>() }
        app.waitFor("order and quick actions") {
            app.screen("dashboard without lines").takeIf { "Stato dell'ordine" in it && "ORD-9120" in it && "Nuova SIM" in it && "Per iniziare" in it }
        }
    }

    // A partner's quick action fetches the partner's signed link and opens it in the partner web view
    @Test
    fun partnerQuickActionOpensItsWebView() {
        app.loginToHome()
        app.waitFor("quick actions") { app.screen("dashboard").takeIf { "Azioni veloci" in it } }
        app.views().filterIsInstance<RecyclerView>().last { it.id == R.id.quickActionsList && it.isShown }.scrollToPosition(4)
        app.tapText("Eventi per te")
        val page = app.waitFor("partner page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            app.find<TimPartyWebViewController>()?.view?.let { v -> app.views(v).filterIsInstance<WebView>().firstOrNull { "web/sso" in shadowOf(it).lastLoadedUrl.orEmpty() } }
        }
        assertTrue(shadowOf(page).lastLoadedUrl!!.contains("TIM_PARTY"))
    }

    // A campaign banner the marketing server holds for the line opens full screen on the dashboard; its button is reported as accepted
    @Test
    fun campaignBannerOutcomeIsReported() {
        app.state().getAsJsonArray("banners").add(JsonParser.parseString("""{"id": "BN1", "type": "FULL", "bannerFrom": "ICD", "canBeHidden": false,
            "skipLabel": "Non ora", "banner": {"smartphone": {"xlarge": "${app.backend.baseUrl()}content/dam/app/push/promo.png"}},
            "cta": {"type": "DEEPLINK", "label": "Scopri l'offerta", "link": "SHOP", "macroArea": {"trId": "TR-77",
            "campaigns": [{"codiceIniziativa": "INI07", "codiceOfferta": "OFF07", "tipoTreatment": "BANNER"}]}}}"""))
        app.loginToHome()
        app.waitFor("campaign banner") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); app.screen("banner").takeIf { "Scopri l'offerta" in it } }
        app.tapText("Scopri l'offerta")
        val outcome = app.waitFor("outcome reported") {
            app.state().getAsJsonArray("lines").map { it.asJsonObject }.single { it["sim"].asJsonObject["msisdn"].asString == "3331234567" }
                .getAsJsonArray("campaignOutcomes")?.firstOrNull()?.asJsonObject
        }
        assertEquals("TR-77", outcome["trId"].asString)
        assertEquals("OFF07", outcome["offerta"].asJsonObject["codiceOfferta"].asString)
    }

    // The system recreates the app's screen while the campaign banner is up; the banner it brings back closes
    @Test
    fun campaignBannerClosesAfterTheScreenIsRecreated() {
        app.state().getAsJsonArray("banners").add(JsonParser.parseString("""{"id": "BN1", "type": "FULL", "bannerFrom": "ICD", "canBeHidden": false,
            "banner": {"smartphone": {"xlarge": "${app.backend.baseUrl()}content/dam/app/push/promo.png"}},
            "cta": {"type": "DEEPLINK", "label": "Scopri l'offerta", "link": "SHOP"}}"""))
        app.loginToHome()
        app.waitFor("campaign banner") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); app.find<BannerController>()?.takeIf { it.view?.isShown == true } }
        val state = android.os.Bundle()
        val intent = app.main.intent
        app.activity!!.pause().stop().saveInstanceState(state).destroy()
        app.activity = org.robolectric.Robolectric.buildActivity(it.tim.mytim.MainActivity::class.java, intent).setup(state)
        // each banner shown is closed with its button, as the user closes it
        app.waitFor("banners closed") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (app.find<BannerController>() == null) true else { app.views().lastOrNull { it.id == R.id.btn_close && it.isShown }?.performClick(); null }
        }
    }
}
