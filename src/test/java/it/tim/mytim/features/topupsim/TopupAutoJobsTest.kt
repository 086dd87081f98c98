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
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationController
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController
import it.tim.mytim.features.topupsim.sections.auto.section.inprogress.TopupAutoInProgessController
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleController
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of the automatic top-up and of the strong-authentication payment flow, run from the program's start. */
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

    /** The automatic top-up's link: the top-up opens on its automatic tab. */
    private fun automaticTab() {
        app.loginToHome()
        closeNotices()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=TOPUP_AUTOMATIC")))
        until("top-up tabs") { app.views().filterIsInstance<TabLayout>().firstOrNull { it.isShown && it.tabCount == 2 } }
        closeNotices()
    }

    /** The shown automatic top-up page (the last one pushed in the tab). */
    private fun autoPage() = until("automatic top-up page") { app.controllers().filterIsInstance<TopupAutoController>().lastOrNull { it.view?.isShown == true } }

    /** The account's line with this number, as the stub backend holds it. */
    private fun line(msisdn: String) =
        app.state().getAsJsonArray("lines").map { it.asJsonObject }.first { it.getAsJsonObject("sim").get("msisdn").asString == msisdn }

    /**
     * The automatic tab, the line without automatic top-up chosen in its number box, then its activation button.
     * The page on top is found again at each step: a later load of the tab can push a new page over the one the
     * number was chosen on, and the number is then chosen again on the new page, as a user would.
     */
    private fun activateOnOtherLine() {
        automaticTab()
        until("activation of the chosen line") {
            val page = (app.controllers().lastOrNull() as? TopupAutoController)?.view?.takeIf { it.isShown } ?: return@until null
            if (app.views(page).any { v -> v is TextView && v.text == "3487654321" }) page.findViewById<TextView>(R.id.btn).takeIf { it.isShown && it.text == "Attiva" }
            else null.also { page.findViewById<View>(R.id.box_number).takeIf { it.isClickable }?.run { performClick(); app.tapText("3487654321") } }
        }.performClick()
    }

    /** The other mobile line chosen in the number box, its activation confirmed through the strong authentication of the saved card, gets the catalogue's threshold and that card. */
    @Test
    fun activateAutomaticTopUp() {
        activateOnOtherLine()
        until("activation done") { app.find<DisableEditThankYouController>() }
        val ar = line("3487654321").getAsJsonObject("autoRecharge")
        assertEquals("5", ar.getAsJsonObject("rechargeCredit").get("threshold").asString)
        assertEquals("BA-0001", ar.getAsJsonObject("paymentInfo").get("billingID").asString)
    }

    /** The active automatic top-up's "Disattiva", confirmed, leaves the line without it. */
    @Test
    fun disableAutomaticTopUp() {
        automaticTab()
        until("disable button") { autoPage().view!!.findViewById<TextView>(R.id.disable_top_up_enabled_btn).takeIf { it.isShown } }.performClick()
        // the change cart the backend opened, confirmed
        until("confirmation") { app.find<ConfirmUnsubscribeOfferController>()?.view?.findViewById<View>(R.id.btn_confirm)?.takeIf { it.isShown } }.performClick()
        until("disabled") { app.find<DisableEditThankYouController>() }
        assertTrue(line("3331234567").get("autoRecharge").isJsonNull)
    }

    /** The gateway's state in the stub backend, its issuer asking the saved card's holder for a code (a challenge). */
    private fun issuerAsksCode() = app.state().getAsJsonObject("paymentGateway").also { it.getAsJsonArray("challengePans").add("************1234") }

    /**
     * The issuer's page opened by the payment flow, answered with [code] as its form would post it;
     * the page then goes where the gateway sends it, the flow's notify address.
     */
    private fun answerChallenge(code: String) {
        val flow = until("issuer page") { app.find<SCAPaymentFlowController>()?.webView?.takeIf { it.isShown && shadowOf(it).lastLoadedUrl != null } }
        val form = java.net.URL(shadowOf(flow).lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        form.outputStream.use { it.write("code=$code".toByteArray()) }
        val next = form.getHeaderField("Location")
        form.disconnect()
        shadowOf(flow).webViewClient.shouldOverrideUrlLoading(flow, next)
    }

    /** The activation's strong authentication with the issuer's code asked on its page, the right code given, goes on to the activation. */
    @Test
    fun strongAuthenticationWithIssuerCode() {
        val gateway = issuerAsksCode()
        activateOnOtherLine()
        answerChallenge("246810")
        until("activation done") { app.find<DisableEditThankYouController>() }
        assertTrue(line("3487654321").get("autoRecharge").isJsonObject)
        assertEquals("AUTHORIZED", gateway.getAsJsonArray("payments").last().asJsonObject.get("status").asString)
    }

    /** A wrong code on the issuer's page stops the flow with an error; no payment and no automatic top-up are recorded. */
    @Test
    fun wrongIssuerCodeStopsActivation() {
        val gateway = issuerAsksCode()
        activateOnOtherLine()
        answerChallenge("000000")
        until("error") { app.views().firstOrNull { it is TextView && it.isShown && "errore" in it.text } }
        assertEquals(0, gateway.getAsJsonArray("payments").size())
        assertTrue(line("3487654321").get("autoRecharge").isJsonNull)
    }

    /** A top-up of 20 euro paid with a new card added from its payment box passes the PayPal user check and the card's authorization, then the checkout without authentication: the line has the credit, the wallet the card. */
    @Test
    fun topUpWithNewCard() {
        app.loginToHome()
        closeNotices()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=TOPUP")))
        until("amounts") { app.find<TopUpSimSingleController>()?.view?.findViewById<RecyclerView>(R.id.recycler_amounts)?.takeIf { it.childCount > 0 } }
        closeNotices()
        app.tapText("20")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the box's click goes to its inner layout
        until("payment box") { app.views(app.find<TopUpSimSingleController>()!!.view!!).filterIsInstance<PaymentMethodFilledView>().firstOrNull { it.isShown } }.rootLayout2.performClick()
        until("payment list") { app.find<UserPaymentListController>()?.view?.findViewById<View>(R.id.btn_add_method)?.takeIf { it.isShown } }.performClick()
        val form = until("add-method page") { app.find<AddPaymentMethodController>()?.view }
        form.findViewById<EditText>(R.id.cardNumberInput).setText("4111111111111111")
        form.findViewById<EditText>(R.id.cardExpirationInput).setText("12/29")
        form.findViewById<EditText>(R.id.cardCcvInput).setText("123")
        form.findViewById<EditText>(R.id.cardHolderInput).setText("MARIO ROSSI")
        form.findViewById<View>(R.id.btnConfirm).performClick()
        until("thank you") { app.find<ThankYouController>() }
        assertEquals("32,50", line("3331234567").get("credit").asString)
        val card = app.state().getAsJsonObject("wallet").getAsJsonArray("methods").last().asJsonObject
        assertEquals("************1111", card.getAsJsonObject("ccData").get("maskedPan").asString)
        val payment = app.state().getAsJsonObject("paymentGateway").getAsJsonArray("payments").last().asJsonObject
        assertEquals(card.getAsJsonObject("billingData").get("billAccntId").asString, payment.get("billAccntId").asString)
    }

    /** The active automatic top-up's monthly-limit link opens its change page; another limit chosen and confirmed is the one the backend holds. */
    @Test
    fun changeMonthlyLimit() {
        automaticTab()
        until("change link") { autoPage().view!!.findViewById<View>(R.id.edit_limit).takeIf { it.isShown } }.performClick()
        val page = until("change page") { app.find<TopupAutoConfigurationController>()?.view?.takeIf { it.isShown } }
        var tile: View? = until("limit of 100") { app.views(page).firstOrNull { it is TextView && it.isShown && it.text == "100" } }
        while (tile != null && !tile.isClickable) tile = tile.parent as? View
        tile!!.performClick()
        until("confirm enabled") { page.findViewById<View>(R.id.btn).takeIf { it.isEnabled } }.performClick()
        until("change done") { app.find<DisableEditThankYouController>() }
        assertEquals("100", line("3331234567").getAsJsonObject("autoRecharge").getAsJsonObject("monthlyThreshold").get("amount").asString)
    }

    /** An active automatic top-up that has no monthly limit of its own opens on its page, with its "Disattiva". */
    @Test
    fun activeAutomaticTopUpWithoutMonthlyLimit() {
        line("3331234567").getAsJsonObject("autoRecharge").remove("monthlyThreshold")
        automaticTab()
        until("disable button") { autoPage().view!!.findViewById<TextView>(R.id.disable_top_up_enabled_btn).takeIf { it.isShown } }
    }

    /** Another line chosen in the number box, whose active automatic top-up has no monthly limit of its own, opens on its page, with its "Disattiva". */
    @Test
    fun otherLineWithActiveTopUpWithoutMonthlyLimit() {
        line("3487654321").add("autoRecharge", line("3331234567").getAsJsonObject("autoRecharge").deepCopy().apply { remove("monthlyThreshold") })
        automaticTab()
        until("the other line's page") {
            val page = (app.controllers().lastOrNull() as? TopupAutoController)?.view?.takeIf { it.isShown } ?: return@until null
            if (app.views(page).any { v -> v is TextView && v.text == "3487654321" }) page.findViewById<TextView>(R.id.disable_top_up_enabled_btn).takeIf { it.isShown }
            else null.also { page.findViewById<View>(R.id.box_number).takeIf { it.isClickable }?.run { performClick(); app.tapText("3487654321") } }
        }
    }

    /** A line whose activation the backend is still working on opens the automatic tab on the in-progress page, with the activation's texts. */
    @Test
    fun activationInProgress() {
        line("3331234567").addProperty("autoRechargeStatus", "AR_STATUS_3")
        automaticTab()
        val page = until("in-progress page") { app.find<TopupAutoInProgessController>()?.view?.takeIf { it.isShown && it.findViewById<TextView>(R.id.message_txt).text.isNotEmpty() } }
        assertEquals("Attivazione in corso", page.findViewById<TextView>(R.id.message_txt).text.toString())
        assertEquals("Ti avviseremo appena attiva", page.findViewById<TextView>(R.id.submessage_txt).text.toString())
    }
}
