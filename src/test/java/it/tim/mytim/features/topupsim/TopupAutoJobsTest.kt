package it.tim.mytim.features.topupsim

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.android.material.tabs.TabLayout
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.NotificationDialogController
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of the automatic top-up (F3) and of the strong-authentication payment flow (F5), run from the program's start. */
@RunWith(AppHarness.HostRunner::class)
class TopupAutoJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    private fun closeNotices() {
        var quiet = 0
        until("start-up notices closed") {
            val notice = app.controllers().lastOrNull { it is AppUpdateDialogController || it is NotificationDialogController }
            notice?.view?.findViewById<View>(if (notice is AppUpdateDialogController) R.id.button else R.id.icon_close)?.performClick()
            quiet = if (notice == null) quiet + 1 else 0
            quiet.takeIf { it > 6 }
        }
    }

    /** The top-up link, then the automatic tab. */
    private fun automaticTab() {
        app.loginToHome()
        closeNotices()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=TOPUP_AUTOMATIC")))
        val tabs = until("top-up tabs") { app.views().filterIsInstance<TabLayout>().firstOrNull { it.isShown && it.tabCount == 2 } }
        closeNotices()
    }

    /** The shown automatic top-up page (the last one pushed in the tab). */
    private fun autoPage() = until("automatic top-up page") { app.controllers().filterIsInstance<TopupAutoController>().lastOrNull { it.view?.isShown == true } }

    /** The account's line with this number, as the stub backend holds it. */
    private fun line(msisdn: String) =
        app.state().getAsJsonArray("lines").map { it.asJsonObject }.first { it.getAsJsonObject("sim").get("msisdn").asString == msisdn }

    /** The automatic tab, the line without automatic top-up chosen in its number box, then its activation button. */
    private fun activateOnOtherLine() {
        automaticTab()
        val page = autoPage()
        page.view!!.findViewById<View>(R.id.box_number).performClick()
        app.tapText("3487654321")
        until("activation of the chosen line") { page.view!!.findViewById<TextView>(R.id.btn).takeIf { it.isShown && it.text == "Attiva" && "3487654321" in app.screen("auto") } }
            .performClick()
    }

    /** F3: the other mobile line chosen in the number box, its activation confirmed through the strong authentication of the saved card, gets the catalogue's threshold and that card. */
    @Test
    fun activateAutomaticTopUp() {
        activateOnOtherLine()
        until("activation done") { app.find<DisableEditThankYouController>() }
        val ar = line("3487654321").getAsJsonObject("autoRecharge")
        assertEquals("5", ar.getAsJsonObject("rechargeCredit").get("threshold").asString)
        assertEquals("BA-0001", ar.getAsJsonObject("paymentInfo").get("billingID").asString)
    }

    /** F3: the active automatic top-up's "Disattiva", confirmed, leaves the line without it. */
    @Test
    fun disableAutomaticTopUp() {
        automaticTab()
        until("disable button") { autoPage().view!!.findViewById<TextView>(R.id.disable_top_up_enabled_btn).takeIf { it.isShown } }.performClick()
        // the change cart the backend opened, confirmed
        until("confirmation") { app.find<ConfirmUnsubscribeOfferController>()?.view?.findViewById<View>(R.id.btn_confirm)?.takeIf { it.isShown } }.performClick()
        until("disabled") { app.find<DisableEditThankYouController>() }
        assertTrue(line("3331234567").get("autoRecharge").isJsonNull)
    }
}
