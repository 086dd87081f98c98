package it.tim.mytim.features.myline

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.features.esim.ESimController
import it.tim.mytim.features.movements.sections.historytopup.FwaHistoryTopUpController
import it.tim.mytim.features.myline.sections.move.LandLineMoveController
import it.tim.mytim.features.myline.sections.confirmdisable.ConfirmDisableController
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailController
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController
import it.tim.mytim.features.myline.sections.unsubscribeoffer.TalkOperatorController
import it.tim.mytim.features.myline.sections.webview.OfferWebviewController
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Jobs of groups D (my line) and G (movements), each run from login through the app's own section links. */
@RunWith(AppHarness.HostRunner::class)
@Config(qualifiers = "h1600dp") // a tall phone: the line's lists show whole, with no scrolling
class LineJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    private fun open(section: String) {
        app.loginToHome()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=$section")))
    }

    /** Waits while the app's clock runs (its links and screens open after short delays). */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what, 20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    private fun texts() = app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() }

    /** Waits until the screen shows [text]; returns all it shows. */
    private fun shows(text: String): String = until("'$text' shown") { texts().takeIf { text in it } }.also { println("[$text] $it") }

    private fun tapText(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().last { it.isShown && it is TextView && it.text.toString() == text }.performClick()
    }

    /** Flips the switch of the row titled [text], as a finger would. */
    private fun flip(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var row = app.views().last { it.isShown && it is TextView && it.text.toString() == text }.parent as android.view.View
        while (app.views(row).none { it is android.widget.CompoundButton }) row = row.parent as android.view.View
        app.views(row).first { it is android.widget.CompoundButton }.performClick()
    }

    private fun line(index: Int) = app.state().getAsJsonArray("lines")[index].asJsonObject

    @Test
    fun g1MovementsShowCreditsAndDebits() {
        open("MOVEMENTS")
        // the summary of the period, computed by the backend from the line's movements
        assertTrue(shows("Ricariche e bonus").contains("10,00 €"))
    }

    @Test
    fun d1LineShowsItsOffers() {
        open("MYLINE")
        // the offers tab lists the line's offer cards under the section the backend names
        assertTrue(shows("Le tue offerte").contains("Offerta Giga 100 | Attiva"))
    }

    @Test
    fun d2OfferDetail() {
        open("MYLINE")
        shows("Le tue offerte")
        app.tapText("Opzione Estero")
        until("offer detail") { app.find<OfferDetailController>() }
        assertTrue(shows("2 Giga in Europa").contains("27/12/2026"))
    }

    @Test
    fun d2LinkedOfferOpensItsWebPageWithoutACookie() {
        // the modem's manage family leads to a web page, and the backend gives no cookie for it
        val modem = line(2).getAsJsonObject("lineOffers").getAsJsonArray("offerSections")[0].asJsonObject.getAsJsonArray("items")[1].asJsonObject
        modem.getAsJsonObject("ctaFamily").getAsJsonArray("actions").add(com.google.gson.JsonParser.parseString(
            """{"action": "WEBVIEW", "label": "Gestisci online", "actionUrl": "https://example.it/modem"}"""))
        // the offer's own link opens its detail, which goes straight on to that page
        open("MYLINE_OFFERS_OF-MODEM&msisdn=0612345678")
        until("the offer's web page") { app.find<OfferWebviewController>() }
    }

    @Test
    fun d3ServiceUnsubscribed() {
        open("MYLINE")
        shows("Ti ho cercato")
        app.tapText("Ti ho cercato")
        until("service detail") { app.find<MyServiceDetailController>() }
        app.tap(R.id.btn)
        until("confirmation") { app.find<ConfirmDisableController>() }
        app.tap(R.id.btn_confirm)
        // the backend no longer lists the service on the line
        until("service unsubscribed") { line(0).toString().takeIf { "AUTH-101" !in it } }
    }

    @Test
    fun d3ServiceWithAnAppButNoParameters() {
        // the backend names an app for the service but sends no parameters for it
        val service = line(0).getAsJsonArray("services")[0].asJsonObject.getAsJsonArray("families")[0].asJsonObject
            .getAsJsonArray("lineServices")[0].asJsonObject
        service.add("goToApp", com.google.gson.JsonObject().apply { addProperty("label", "Apri l'app") })
        open("MYLINE")
        shows("Ti ho cercato")
        app.tapText("Ti ho cercato")
        until("service detail") { app.find<MyServiceDetailController>() }
    }

    @Test
    fun d3ServiceManagedOutsideTheAppOpensNoWebView() {
        // the service's manage button leads to an external page, not to the app's web view
        val service = line(1).getAsJsonObject("lineOffers").getAsJsonArray("offerSections")[1].asJsonObject.getAsJsonArray("offers")[0].asJsonObject
        service.add("ctaMmeOffer", com.google.gson.JsonParser.parseString("""{"label": "Gestisci", "action": "EXTERNALURL",
            "actionUrl": "https://example.it/musica", "cookies": {"domain": "example.it", "maxAge": "3600", "path": "/"}}"""))
        open("MYLINE&msisdn=3487654321")
        shows("Musica Plus")
        app.tapText("Musica Plus")
        until("service detail") { app.find<MyServiceDetailController>() }
        shows("Gestisci")
        app.tap(R.id.btn_manage)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(app.find<OfferWebviewController>())
    }

    @Test
    fun d5LineConsentGiven() {
        open("MYLINE")
        shows("Consensi")
        app.tapText("Consensi")
        shows("Offerte su misura")
        flip("Offerte su misura")
        app.tap(R.id.btn_confirm)
        until("consent saved") { line(0).getAsJsonArray("consents")[1].asJsonObject["flag"].asString.takeIf { it == "Y" } }
    }

    @Test
    fun d6DisabilityBenefits() {
        open("MYLINE")
        shows("Agevolazioni disabili")
        app.tapText("Agevolazioni disabili")
        // the benefits of a mobile line, from the configuration file
        shows("Agevolazioni per la linea mobile")
    }

    @Test
    fun d10ESimQrCode() {
        // the link names the eSIM line, which becomes the selected one
        open("MYLINE&msisdn=3487654321")
        shows("La tua eSIM")
        app.tapText("La tua eSIM")
        until("eSIM screen") { app.find<ESimController>() }
        // the backend made the activation QR code of the line's eSIM
        until("QR code") { line(1).get("eSimQrCodeAt") }
    }

    @Test
    fun d11SimBlockedForLoss() {
        open("MYLINE")
        shows("Blocco SIM")
        app.tapText("Blocco SIM")
        shows("Smarrimento")
        app.tapText("Smarrimento")
        app.tapText("Prosegui")
        shows("Blocca la SIM")
        app.tapText("Blocca la SIM")
        until("SIM blocked") { line(0).getAsJsonObject("sim")["stato"].asString.takeIf { it == "BLOCCATA" } }
        assertTrue(line(0)["simBlockReason"].asString == "LOSS")
    }

    @Test
    fun d7LandlineContractData() {
        open("MYLINE&msisdn=0612345678")
        shows("Dati del contratto")
        app.tapText("Dati del contratto")
        // the holder and the address of the landline, from the backend's contract data
        until("contract data") { app.find<LandLineMoveController>() }
        shows("dei Fori Imperiali")
    }

    @Test
    fun g2FwaRechargeHistory() {
        open("FWALINE&msisdn=0698765432")
        // the recharges of the fixed-wireless line, from the backend's chronology
        until("FWA history") { app.find<FwaHistoryTopUpController>() }
        shows("100 GB in piu' per 30 giorni")
    }

    @Test
    fun d9PaperlessInvoiceSettings() {
        open("MYLINE&msisdn=0612345678")
        shows("Invio fattura")
        app.tapText("Invio fattura")
        until("paperless") { app.find<it.tim.mytim.features.myline.sections.paperless.PaperLessControllerNew>() }
        // the invoice delivery of the landline as the backend holds it: e-mail with PDF
        shows("mario.rossi@example.it")
    }

    @Test
    fun d11SimBlockNeedsAReason() {
        open("MYLINE")
        shows("Blocco SIM")
        app.tapText("Blocco SIM")
        shows("Smarrimento")
        // with no reason chosen the screen refuses to go on
        app.tapText("Prosegui")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(app.find<it.tim.mytim.features.simblock.SimBlockController>() == null)
        assertTrue(line(0).getAsJsonObject("sim")["stato"].asString == "ATTIVO")
    }

    @Test
    fun d4OfferSwitchedOffNow() {
        open("MYLINE")
        shows("Le tue offerte")
        app.tapText("Offerta Giga 100")
        until("offer detail") { app.find<OfferDetailController>() }
        app.tap(R.id.confirm_btn)
        app.tapText("Disattiva")
        // the offer can go now or at its renewal
        shows("Quando vuoi disattivare")
        app.tapText("Subito")
        // the change cart the backend opened is confirmed on a second confirmation
        until("cart") { app.controllers().filterIsInstance<ConfirmUnsubscribeOfferController>().size.takeIf { it == 2 } }
        shows("sara' disattivata subito")
        app.tap(R.id.btn_confirm)
        until("offer gone") { line(0).toString().takeIf { "OF-G100" !in it } }
        shows("Offerta disattivata")
    }

    @Test
    fun d4LandlineOfferCeased() {
        open("MYLINE&msisdn=0612345678")
        shows("Modem Wi-Fi")
        app.tapText("Modem Wi-Fi")
        until("offer detail") { app.find<OfferDetailController>() }
        app.tap(R.id.confirm_btn)
        app.tapText("Disattiva")
        shows("Il noleggio del modem termina subito.")
        app.tap(R.id.btn_confirm)
        // the backend ceased the modem rental on the landline
        until("offer ceased") { line(2).toString().takeIf { "OF-MODEM" !in it } }
    }

    @Test
    fun d8CallBackAskedFromAnOffer() {
        open("MYLINE")
        shows("Opzione Estero")
        app.tapText("Opzione Estero")
        until("offer detail") { app.find<OfferDetailController>() }
        app.tap(R.id.confirm_btn)
        app.tapText("Richiamami")
        until("call-back form") { app.find<it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController>() }
        shows("Chiamami subito")
        app.tapText("Chiamami subito")
        shows("Un operatore ti richiamera' a breve.")
        // the backend holds the request to call the line back
        val request = app.state().getAsJsonArray("callbackRequests")[0].asJsonObject
        assertTrue(request.toString(), request["cli"].asString.endsWith("3331234567"))
    }

    @Test
    fun d4ServiceOffTalkingToAnOperator() {
        open("MYLINE&msisdn=3487654321")
        shows("Musica Plus")
        app.tapText("Musica Plus")
        until("service detail") { app.find<MyServiceDetailController>() }
        app.tap(R.id.btn_manage)
        app.tapText("Disattiva il servizio")
        // no downgrade: the service goes off through an operator, who calls back the number given
        shows("parla con un operatore")
        app.tap(R.id.btn_confirm)
        until("talk to an operator") { app.find<TalkOperatorController>()?.view }
        shows("Indica il numero")
        app.views().filterIsInstance<android.widget.EditText>().last { it.isShown }.setText("3401234567")
        app.tap(R.id.btn_confirm)
        shows("Richiesta di disattivazione inviata")
        // the backend holds the request with the number to call
        val service = line(1).getAsJsonObject("lineOffers").getAsJsonArray("offerSections")[1].asJsonObject.getAsJsonArray("offers")[0].asJsonObject
        assertTrue(service.toString(), service["promotionStatus"].asString == "IN_DISATTIVAZIONE" && service["deactivationNote"].asString == "3401234567")
    }
}
