package it.tim.mytim.features.profile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The profile, settings and assistance jobs, each reached from the home shell through the app's own
 * section links (`mytim://open?section=...`, handed to MainActivity as the platform does).
 */
@RunWith(AppHarness.HostRunner::class)
class ProfileJobsTest {

    private val app = AppHarness()

    @Before
    fun start() {
        app.start()
        // a fresh process: the click debounce's last click is process-wide state, while the test clock starts again
        it.tim.mytim.shared.listener.DebouncedOnClickListener.LastClickMap.instance = null
    }

    @After
    fun stop() {
        app.stop()
        // the process ends: the app's background work stops with it
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
        it.tim.mytim.shared.listener.DebouncedOnClickListener.LastClickMap.instance = null
    }

    private fun open(section: String) =
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=$section")))

    /** Waits while the app's clock runs (its links and screens open after short delays). */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what, 20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    private fun texts() = app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() }

    private fun shows(text: String): String = until("'$text' shown") { texts().takeIf { text in it } }.also { println("[$text] $it") }

    /** Scrolls the shown lists down, as a finger would, until [text] shows. */
    private fun scrolledTo(text: String): String = until("'$text' shown after scrolling") {
        texts().takeIf { text in it } ?: run { app.main.window.decorView.requestLayout(); app.views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, 300) }; null }
    }.also { println("[$text] $it") }


    private fun screenOf(name: String) =
        until(name) { app.controllers().lastOrNull { it.javaClass.simpleName == name } }.also { until("$name shown") { it.view?.takeIf { v -> v.isShown } }; app.screen(name) }

    private fun type(id: Int, text: String) = (app.views().last { it.id == id && it.isShown } as EditText).setText(text)

    private fun press(id: Int, inRowOf: String? = null) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().last { it.id == id && it.isShown && (inRowOf == null || app.views(it.parent as android.view.View).any { t -> t is TextView && inRowOf in t.text }) }.performClick()
    }

    private fun controller(name: String) = until(name) { app.controllers().lastOrNull { it.javaClass.simpleName == name }?.takeIf { it.view != null } }

    private fun pressIn(name: String, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller(name).view!!.findViewById<android.view.View>(id).performClick()
    }

    private fun typeIn(name: String, id: Int, text: String) = controller(name).view!!.findViewById<EditText>(id).setText(text)

    private fun user() = app.state().getAsJsonObject("user")

    private fun pin() = user().get("strongPin")?.takeIf { it.isJsonObject }?.asJsonObject

    @Test
    fun profileShowsThePersonalData() {
        app.loginToHome()
        open("PROFILE")
        shows("Mario Rossi")
    }

    // The profile's list: a section title further down is announced as a heading, not as a button
    @Test
    fun profileSectionTitleIsAHeading() {
        app.loginToHome()
        open("PROFILE")
        shows("Mario Rossi")
        val title = until("section title in the list") {
            app.views().filterIsInstance<it.tim.mytim.shared.view.TitleCellProfileView>().firstOrNull { it.isAttachedToWindow }
                ?: run { app.views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, 300) }; null }
        }
        org.junit.Assert.assertTrue(androidx.core.view.ViewCompat.isAccessibilityHeading(title))
    }

    @Test
    fun changedPasswordServesAFreshLogin() {
        app.loginToHome()
        open("PROFILE_ACCOUNT_PASSWORD")
        screenOf("EditPasswordController")
        type(R.id.et_current_password, "Prova.2026")
        type(R.id.et_new_password, "Nuova.2027")
        press(R.id.btn_update_pwd)
        until("new password held") { user().get("password").asString.takeIf { it == "Nuova.2027" } }
        app.screen("password changed")
        app.activity?.pause()?.stop()?.destroy()
        app.loginToHome(password = "Nuova.2027")
    }

    @Test
    fun accountIsDeletedFromItsProfile() {
        app.loginToHome()
        open("PROFILE_ACCOUNT")
        scrolledTo("Elimina account")
        app.tapText("Elimina account")
        screenOf("DeleteAccountController")
        press(R.id.btn_confirm)
        until("account deleted") { user().get("deleted")?.takeIf { it.asBoolean } }
        app.screen("deleted")
    }

    @Test
    fun contactNumberIsCertifiedWithTheOtp() {
        app.loginToHome()
        open("PROFILE_CONTACTDATA")
        screenOf("ContractDataController")
        app.tapText("3331234567")
        screenOf("ContractDataInsertNumberController")
        type(R.id.value_et, "3391112233")
        press(R.id.btn_confirm)
        screenOf("ContractDataInsertOtpController")
        type(R.id.value_et, "482915")
        press(R.id.btn_confirm)
        until("number certified") { app.state().getAsJsonObject("contact").get("recapitoTelefonicoNumero").asString.takeIf { it == "3391112233" } }
    }

    @Test
    fun identificationPinIsCreatedShownDeletedUnlockedAndChanged() {
        app.loginToHome()
        open("PROFILE_STRONGPIN")
        screenOf("CodeIdentifierFirstAccessController")
        type(R.id.et_new_code, "48291")
        press(R.id.btn_confirm)
        until("pin created") { pin()?.takeIf { it.get("pin").asString == "48291" } }

        open("PROFILE_STRONGPIN")
        screenOf("CodeIdentifierController")
        press(R.id.cl_show)
        shows("48291")
        press(R.id.btn_close)
        press(R.id.cl_delete)
        press(R.id.white_btn)
        until("pin deleted") { user().get("strongPin").takeIf { it.isJsonNull } }

        // the identity server locks a PIN after wrong attempts: a new one unlocks it
        user().add("strongPin", JsonObject().apply { addProperty("pin", "48291"); addProperty("pin_status", "LOCKED") })
        open("PROFILE_STRONGPIN")
        screenOf("CodeIdentifierLockedController")
        type(R.id.et_new_code, "60413")
        press(R.id.btn_confirm)
        until("pin unlocked") { pin()?.takeIf { it.get("pin").asString == "60413" && it.get("pin_status").asString == "ACTIVE" } }

        open("PROFILE_STRONGPIN")
        until("pin screen on top") { app.controllers().lastOrNull()?.takeIf { it.javaClass.simpleName == "CodeIdentifierController" } }
        pressIn("CodeIdentifierController", R.id.cl_modify)
        typeIn("CodeIdentifierModifyController", R.id.et_new_code, "59302")
        pressIn("CodeIdentifierModifyController", R.id.btn_confirm)
        until("pin changed") { pin()?.takeIf { it.get("pin").asString == "59302" } }
    }

    @Test
    fun miniSiteCommunityAndReturnsOpen() {
        app.loginToHome()
        open("SUPPORT_RESO")
        screenOf("ResoController")
        open("SUPPORT_COMMUNITY")
        screenOf("GenericWebViewController")
    }

    @Test
    fun requestTrackingOpensItsPage() {
        app.loginToHome()
        open("SUPPORT_REQUESTS")
        screenOf("TrackRequestsController")
        until("requests page") { app.views().filterIsInstance<WebView>().firstOrNull { it.isShown && "web/richieste" in shadowOf(it).lastLoadedUrl.orEmpty() } }
    }

    @Test
    fun helpSearchOpens() {
        app.loginToHome()
        open("SUPPORT_MINISITO")
        screenOf("SearchController")
    }

    // A mail link of the support pages offers the mail apps, to write to its address
    @Test
    fun helpSearchMailLinkOffersTheMailApps() {
        // the host's part: a mail app that writes to a mailto: address
        val mail = android.content.ComponentName("org.example.mail", "org.example.mail.Compose")
        val host = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
        host.addActivityIfNotPresent(mail)
        host.addIntentFilterForActivity(mail, android.content.IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        app.loginToHome()
        open("SUPPORT_MINISITO")
        val page = app.views(screenOf("SearchController").view!!).filterIsInstance<WebView>().first()
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mailto:assistenza@example.it")
        val chooser = until("mail apps") { generateSequence { shadowOf(app.main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        val write = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        org.junit.Assert.assertEquals(listOf("org.example.mail"), app.main.packageManager.queryIntentActivities(write, 0).map { it.activityInfo.packageName })
        org.junit.Assert.assertEquals(listOf("assistenza@example.it"), write.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    // The support tab's claims card opens the new claim's web form, which gets the line and session from the app through its bridge; a claim's status opens on its detail
    @Test
    fun claimFormAndClaimStatusOpen() {
        app.loginToHome()
        open("SUPPORT")
        shows("Apri un reclamo")
        press(R.id.ctaContainer, inRowOf = "Apri un reclamo")
        screenOf("ClaimsController")
        val page = until("claims page") { app.views().filterIsInstance<WebView>().firstOrNull { it.isShown && "web/reclami/nuovo" in shadowOf(it).lastLoadedUrl.orEmpty() } }
        // the page asks for its init parameters, as it does once loaded
        (shadowOf(page).getJavascriptInterface("getInitParameters") as it.tim.mytim.features.assistance.sections.claims.ClaimsController.GetInitParametersInterface).postMessage()
        until("init parameters handed to the page") { shadowOf(page).lastLoadedUrl?.takeIf { it.startsWith("javascript:setInitParameters(") && "3331234567" in it } }
        open("SUPPORT_CLAIMSSTATUS&id=RC-42&channel=APP")
        screenOf("ClaimsStatusController")
        until("claim status page") { app.views().filterIsInstance<WebView>().firstOrNull { it.isShown && shadowOf(it).lastLoadedUrl.orEmpty().let { u -> "web/reclami/stato" in u && "dettaglio-richiesta/RC-42" in u } } }
    }

    // The profile's documents list the account's contract documents; one opens in the PDF viewer
    @Test
    fun documentsAreListedAndOneOpens() {
        app.loginToHome()
        open("PROFILE_DOCUMENTS")
        screenOf("UserDocumentListController")
        shows("Sintesi contrattuale")
        app.tapText("Sintesi contrattuale")
        screenOf("PdfViewerController")
    }

    // The user saves the opened document to a place the device then fails to write; the app says the save failed
    @Test
    fun documentSaveThatFailsShowsTheError() {
        app.loginToHome()
        open("PROFILE_DOCUMENTS")
        screenOf("UserDocumentListController")
        app.tapText("Sintesi contrattuale")
        screenOf("PdfViewerController")
        pressIn("PdfViewerController", R.id.action_btn)
        val picker = until("save picker") { generateSequence { shadowOf(app.main).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_CREATE_DOCUMENT } }
        // the device's part: the chosen document cannot be written, as on a full storage
        val chosen = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fsintesi.pdf")
        shadowOf(app.main.contentResolver).registerOutputStreamSupplier(chosen) {
            object : java.io.OutputStream() { override fun write(b: Int) = throw java.io.IOException("No space left on device") }
        }
        shadowOf(app.main).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(chosen))
        shows("Si e verificato un errore. Riprova piu tardi.")
    }

    @Test
    fun assistantChatOpensWithItsLink() {
        app.loginToHome()
        open("SUPPORT_CHAT")
        screenOf("CommercialChatController")
        // the chat page is the link the backend made for the selected line and this device's push token
        val page = until("chat page") { app.views().filterIsInstance<WebView>().firstOrNull { it.isShown && "web/sso" in shadowOf(it).lastLoadedUrl.orEmpty() } }
        val url = Uri.parse(shadowOf(page).lastLoadedUrl)
        println("[chat] $url")
        org.junit.Assert.assertEquals("3331234567", url.getQueryParameter("selectedLine"))
        org.junit.Assert.assertEquals("fcm-device-token", url.getQueryParameter("registrationId"))
        org.junit.Assert.assertEquals("appmytim", url.getQueryParameter("channel"))
        // the backend's token for the page names the signed-in user
        val claims = String(android.util.Base64.decode(url.getQueryParameter("jwt")!!.split(".")[1], android.util.Base64.URL_SAFE))
        org.junit.Assert.assertTrue(claims, "\"sub\":\"mario.rossi@example.it\"" in claims)
    }

    // A new password without a special character keeps the update button off; a wrong current password is refused by the backend, the screen shows its error and the password stays
    @Test
    fun passwordChangeRefusesARuleBreakingNewPasswordAndAWrongCurrentOne() {
        app.loginToHome()
        open("PROFILE_ACCOUNT_PASSWORD")
        screenOf("EditPasswordController")
        type(R.id.et_current_password, "Sbagliata.1")
        type(R.id.et_new_password, "Nuova2027")
        org.junit.Assert.assertFalse(app.views().last { it.id == R.id.btn_update_pwd }.isEnabled)
        type(R.id.et_new_password, "Nuova.2027")
        org.junit.Assert.assertTrue(app.views().last { it.id == R.id.btn_update_pwd }.isEnabled)
        press(R.id.btn_update_pwd)
        shows("Si e verificato un errore")
        org.junit.Assert.assertEquals("Prova.2026", user().get("password").asString)
    }

    // A wrong OTP is refused, the screen shows the error and the contact number stays the certified one
    @Test
    fun wrongOtpLeavesTheContactNumber() {
        app.loginToHome()
        open("PROFILE_CONTACTDATA")
        screenOf("ContractDataController")
        app.tapText("3331234567")
        screenOf("ContractDataInsertNumberController")
        type(R.id.value_et, "3391112233")
        press(R.id.btn_confirm)
        screenOf("ContractDataInsertOtpController")
        type(R.id.value_et, "111111")
        press(R.id.btn_confirm)
        shows("Si e verificato un errore")
        org.junit.Assert.assertEquals("3331234567", app.state().getAsJsonObject("contact").get("recapitoTelefonicoNumero").asString)
    }

    // When the home connection check fails, the contact number's row opens the number's notice, without the e-mail card
    @Test
    fun failedConnectionCheckShowsTheNumberNotice() {
        app.loginToHome()
        app.state().remove("homeConnectivity")
        open("PROFILE_CONTACTDATA")
        screenOf("ContractDataController")
        app.tapText("3331234567")
        val notice = controller("PaperLessNoIp2CliController")
        org.junit.Assert.assertEquals(android.view.View.GONE, notice.view!!.findViewById<android.view.View>(R.id.email_card_view).visibility)
    }

    // The create screen refuses a PIN of one repeated digit or a straight run, showing why, and takes another
    @Test
    fun identificationPinRefusesASequence() {
        app.loginToHome()
        open("PROFILE_STRONGPIN")
        screenOf("CodeIdentifierFirstAccessController")
        val field = app.views().last { it.id == R.id.til_new_code } as com.google.android.material.textfield.TextInputLayout
        val confirm = app.views().last { it.id == R.id.btn_confirm }
        for (run in listOf("12345", "98765", "77777")) {
            type(R.id.et_new_code, run)
            org.junit.Assert.assertFalse(run, confirm.isEnabled)
            org.junit.Assert.assertTrue(run, "sequenza" in field.error.toString())
        }
        type(R.id.et_new_code, "48291")
        org.junit.Assert.assertTrue(confirm.isEnabled)
    }

    // The claim form reports an error it can't go on from over its bridge; the app shows the error and its button leaves the form
    @Test
    fun claimFormErrorThatBlocksLeavesTheForm() {
        app.loginToHome()
        open("SUPPORT")
        shows("Apri un reclamo")
        press(R.id.ctaContainer, inRowOf = "Apri un reclamo")
        screenOf("ClaimsController")
        val page = until("claims page") { app.views().filterIsInstance<WebView>().firstOrNull { it.isShown && "web/reclami/nuovo" in shadowOf(it).lastLoadedUrl.orEmpty() } }
        (shadowOf(page).getJavascriptInterface("showError") as it.tim.mytim.features.assistance.sections.claims.ClaimsController.ShowErrorInterface).postMessage("{\"errorCode\":\"Generic_Error\",\"isBlocked\":true}")
        shows("Si e verificato un errore")
        app.tapText("Chiudi")
        until("claim form left") { true.takeIf { app.controllers().none { it.javaClass.simpleName == "ClaimsController" } } }
    }
}
