package it.tim.mytim.features.prelogin

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ca.mas.foundation.MASUser
import com.google.firebase.messaging.RemoteMessage
import it.tim.mytim.pushnotification.MyTIMFirebaseMessagingService
import com.google.gson.JsonParser
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.TouchIdInputActivity
import it.tim.mytim.MainActivity
import org.robolectric.Robolectric
import it.tim.mytim.features.assistance.AssistanceController
import it.tim.mytim.features.myline.MyLineController
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsController
import it.tim.mytim.features.prelogin.sections.otp.OtpController
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.ResetPasswordController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginController
import it.tim.mytim.features.settings.SettingsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.backend.StubBackend
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/** Jobs of the start, session and before-login group, each from the launcher through the program's own routing. */
@RunWith(AppHarness.HostRunner::class)
class StartJobsTest {

    private val app = AppHarness()
    private val user = "mario.rossi@example.it"

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    // A remembered session reopens the app on home, without the login page
    @Test
    fun rememberedSessionReopensOnHome() {
        app.loginToHome(remember = true)
        app.activity!!.pause().stop().destroy()
        app.launch()
        app.waitFor("home again") { app.find<HomeController>() }
        assertNull(app.find<LoginController>())
    }

    @Test
    fun wrongPasswordShowsTheLoginError() {
        app.launch()
        app.openLoginPage().postMessage("{\"email\":\"$user\",\"password\":\"Sbagliata.1\",\"ricordami\":false}")
        shows("Username o password non corretti.")
        assertNull(app.find<HomeController>())
    }

    // A login whose lines have all been ceased for over a year is refused, and the session it opened is closed
    @Test
    fun loginOfLongCeasedLinesIsRefusedAndSignedOut() {
        account().getAsJsonArray("lines").forEach { it.asJsonObject["sim"].asJsonObject.addProperty("stato", "CESSATO_13M") }
        app.launch()
        app.openLoginPage().postMessage("{\"email\":\"$user\",\"password\":\"Prova.2026\",\"ricordami\":true}")
        shows("Si e verificato un errore. Riprova piu tardi.")
        assertFalse(UserManagerHelper.isLoggedIn())
    }

    // A part of the login page that fails to load (an image, a tracking call) leaves the page in place
    @Test
    fun loginPageStaysWhenOneOfItsPartsFails() {
        app.launch()
        app.openLoginPage()
        val page = app.views().filterIsInstance<WebView>().first { shadowOf(it).lastLoadedUrl != null }
        val loaded = shadowOf(page).lastLoadedUrl
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(app.backend.baseUrl() + "img/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(page).webViewClient.onReceivedError(page, image, null)
        settle()
        assertEquals(loaded, shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun remoteConfigurationSetsTheLoginPage() {
        cms { it.getAsJsonObject("Strings").getAsJsonObject("Login_Url_Redesign").addProperty("value", "{{baseUrl}}web/login?v=2") }
        app.launch()
        app.openLoginPage()
        assertEquals(app.backend.baseUrl() + "web/login?v=2", shadowOf(app.views().filterIsInstance<WebView>().first()).lastLoadedUrl)
    }

    @Test
    fun versionBelowTheMinimumIsBlockedByTheUpdateDialog() {
        cms {
            it.getAsJsonObject("AppVersionControl").getAsJsonObject("Android").apply {
                addProperty("minBlockVersion", "99.0.0")
                addProperty("minBlockVersionMessage", "Questa versione non e' piu' supportata.")
                addProperty("minBlockVersionButton", "Aggiorna")
            }
        }
        app.launch()
        shows("Questa versione non e' piu' supportata.")
        assertNull(app.find<LoginSwitchController>())
    }

    @Test
    fun maintenanceShowsTheMaintenanceDialog() {
        cms {
            it.getAsJsonObject("MaintenanceControl").getAsJsonObject("Android").getAsJsonObject("Store").apply {
                addProperty("serviceAvailability", 0)
                addProperty("isBlocked", 1)
                addProperty("message", "Servizio in manutenzione, riprova piu' tardi.")
            }
        }
        app.launch()
        shows("Servizio in manutenzione, riprova piu' tardi.")
        assertNull(app.find<LoginSwitchController>())
    }

    @Test
    fun rootedDeviceGetsTheRootedDialog() {
        ShadowBuild.setTags("test-keys")
        app.launch()
        shows("Il dispositivo ha i permessi di root: l'app non puo' essere usata.")
    }

    @Test
    fun deepLinkIsParkedUntilLoginThenOpened() {
        app.launch()
        app.openLoginPage()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=SETTINGS")))
        app.openLoginPage().postMessage("{\"email\":\"$user\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        app.waitFor("settings") { app.find<SettingsController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
    }

    @Test
    fun passwordIsRecoveredByMail() {
        app.launch()
        app.openLoginPage()
        (bridge("goToResetPassword") as LoginController.RecoverCredentialsInterface).postMessage()
        press(R.id.resetWithEmailBtn)
        type(R.id.resetEmailInput, user)
        type(R.id.resetFiscalNumberInput, "RSSMRA80A01H501U")
        press(R.id.resetNextBtn)
        app.waitFor("reset mail") { account().getAsJsonObject("user").get("passwordResetMails")?.asJsonArray?.takeIf { it.size() == 1 } }
    }

    @Test
    fun orderTrackingOpensFromTheLoginPage() {
        app.launch()
        app.openLoginPage()
        (bridge("goToTracking") as LoginController.TrackOrderInterface).postMessage()
        val page = app.waitFor("tracking page") { app.views().filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl?.contains("web/ordini") == true } }
        println("[tracking] " + shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun simActivationOpensItsPage() {
        app.launch()
        app.openLoginPage()
        (bridge("goToSimActivation") as LoginController.ActivateSimInterface).postMessage()
        val opened = app.waitFor("activation page") { shadowOf(app.main).nextStartedActivity }
        assertEquals(app.backend.baseUrl() + "web/attiva-sim", opened.dataString)
    }

    @Test
    fun exploreLeadsToThePublicHome() {
        app.launch()
        app.openLoginPage()
        (bridge("goToProspect") as LoginController.GoToProspectInterface).postMessage()
        app.waitFor("public page") { app.views().filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl?.contains("web/prospect") == true } }
    }

    // With the fingerprint turned on at login, the next start asks for it; the recognised finger opens home
    @Test
    fun fingerprintUnlocksTheNextStart() {
        app.launch()
        app.openLoginPage().postMessage("{\"email\":\"$user\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        press(R.id.touchIdEnableBtn)
        app.waitFor("home") { app.find<HomeController>() }
        app.activity!!.pause().stop().destroy()
        app.launch()
        val asked = app.waitFor("fingerprint screen") {
            shadowOf(app.main).nextStartedActivityForResult?.takeIf { it.intent.component?.className == TouchIdInputActivity::class.java.name }
        }
        val prompt = Robolectric.buildActivity(TouchIdInputActivity::class.java, asked.intent).setup()
        // the device's part: the user's finger is recognised
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        settle()
        shadowOf(app.main).receiveResult(asked.intent, shadowOf(prompt.get()).resultCode, null)
        app.waitFor("home") { app.find<HomeController>() }
        assertNull(app.find<LoginController>())
    }

    // The launcher gets the app's shortcuts; one of them, tapped, opens its section once the user has logged in
    @Test
    fun launcherShortcutOpensItsSectionAfterLogin() {
        app.launch()
        app.openLoginPage()
        val shortcuts = app.main.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(setOf("5", "4", "3", "2", "1"), shortcuts.map { it.id }.toSet())
        assertEquals(Intent.ACTION_SEND, shortcuts.first { it.id == "2" }.intent!!.action)
        app.activity!!.pause().stop().destroy()
        app.activity = Robolectric.buildActivity(MainActivity::class.java, shortcuts.first { it.id == "5" }.intent).setup()
        app.openLoginPage().postMessage("{\"email\":\"$user\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        app.waitFor("my line") { app.find<MyLineController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
    }

    // A new account for a line of the customer, its code checked, then logged in with it
    @Test
    fun signUpRegistersAnAccountThatLogsIn() {
        app.launch()
        app.openLoginPage()
        (bridge("goToSignUp") as LoginController.RegisterInterface).postMessage()
        type(R.id.signUpEmailInput, "luca.bianchi@example.it")
        type(R.id.signUpPasswordInput, "Nuova.Chiave7")
        press(R.id.signUpNextBtn)
        type(R.id.signUpLineInput, "3331234567")
        press(R.id.signUpNextBtn)
        // the line already has an account: the user goes on, and the code the backend sent to the line is typed
        press(R.id.button)
        type(R.id.otpNumberInput, "482915")
        press(R.id.otpNextBtn)
        press(R.id.signUpTYPBtn)
        press(R.id.touchIdToolbarSkip)
        app.openLoginPage().postMessage("{\"email\":\"luca.bianchi@example.it\",\"password\":\"Nuova.Chiave7\",\"ricordami\":false}")
        app.waitFor("home") { app.find<HomeController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
        assertEquals("3331234567", app.state().getAsJsonArray("registrations")[0].asJsonObject["msisdn"].asString)
    }

    // The code of the SMS the device receives (Play services' retriever broadcast) fills the code screen and goes on
    @Test
    fun smsCodeFillsTheCodeScreen() {
        app.launch()
        app.openLoginPage()
        (bridge("goToResetPassword") as LoginController.RecoverCredentialsInterface).postMessage()
        type(R.id.resetPasswordNumberInput, "3331234567")
        press(R.id.resetNextBtn)
        app.waitFor("code sent") { app.find<OtpController>()?.takeIf { field("pendingResetOtp") != null && it.isAttached && listening(it) && !it.isLoaderVisible } }
        // Play services' part: its SMS Retriever hands the app the message the line received
        app.main.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.main.packageName)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Il codice di verifica e' code=482915"))
        app.waitFor("new password screen") { app.find<ResetPasswordController>() }
    }

    // The session an older install left is exchanged for new tokens when the next push comes; its ack goes with them
    @Test
    fun legacySessionIsMigratedToNewTokens() = withLegacySession("4f1c8e2a9b7d4e60a3c5f7e9b1d2c4a6") {
        pushArrives()
        app.waitFor("push ack with the new session") {
            app.state().getAsJsonArray("lines").map { it.asJsonObject }.single { it["sim"].asJsonObject["msisdn"].asString == "3331234567" }
                .getAsJsonArray("pushAcks")?.takeIf { it.size() == 1 }
        }
        assertNull(app.state().getAsJsonObject("user").get("legacyAccessToken"))
        assertTrue(UserManagerHelper.isLoggedIn())
    }

    // A legacy token the backend refuses leaves no session: the ack work fails and the app asks for the login
    @Test
    fun refusedLegacyTokenLeadsToTheLoginPage() = withLegacySession("0b9e7c5a3f1d2b4c6e8a0f1e3d5c7b9a") {
        pushArrives()
        val work = app.waitFor("ack work ended") {
            WorkManager.getInstance(app.main).getWorkInfosByTag("Inbox-$PUSH_ID-D").get().singleOrNull()?.takeIf { it.state.isFinished }
        }
        assertEquals(WorkInfo.State.FAILED, work.state)
        assertEquals("4f1c8e2a9b7d4e60a3c5f7e9b1d2c4a6", app.state().getAsJsonObject("user")["legacyAccessToken"].asString)
        app.openLoginPage()
        assertNull(app.find<HomeController>())
    }

    // The code of a vOTP link fills the code screen in front and goes on
    @Test
    fun otpLinkFillsTheCodeScreen() {
        app.launch()
        app.openLoginPage()
        (bridge("goToResetPassword") as LoginController.RecoverCredentialsInterface).postMessage()
        type(R.id.resetPasswordNumberInput, "3331234567")
        press(R.id.resetNextBtn)
        app.waitFor("code sent") { app.find<OtpController>()?.takeIf { field("pendingResetOtp") != null && it.isAttached && listening(it) } }
        // a moment later (the screen has the backend's answer) the link carrying the code is opened
        Thread.sleep(1000)
        settle()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("otp://vOTP?c=482915")))
        app.waitFor("new password screen") { app.find<ResetPasswordController>() }
    }

    // A shortcut tapped while the consents step is still due (the user left the app there) opens its section after it and the login
    @Test
    fun launcherShortcutSectionPassesTheConsentsStep() {
        app.launch()
        app.waitFor("consents step") { app.find<AdobeConsentsController>() ?: run { app.tap(R.id.acceptBtn); null } }
        val shortcut = app.main.getSystemService(ShortcutManager::class.java).dynamicShortcuts.first { it.id == "5" }
        app.activity!!.pause().stop().destroy()
        app.activity = Robolectric.buildActivity(MainActivity::class.java, shortcut.intent).setup()
        app.waitFor("consents again") { app.find<AdobeConsentsController>() }
        app.openLoginPage().postMessage("{\"email\":\"$user\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        app.waitFor("my line") { app.find<MyLineController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
    }

    // A configuration the app can't read gives the no-connection notice, whose button retries and loads the one published again
    @Test
    fun unreadableConfigurationOffersARetryThatLoadsIt() {
        cms { it.addProperty("Strings", "x") }
        app.launch()
        shows("Connessione internet limitata o assente")
        val retry = app.waitFor("notice button") { app.views().lastOrNull { it.id == R.id.button && it.isShown } as TextView? }
        assertEquals("Riprova", retry.text.toString())
        cms { }
        retry.performClick()
        app.openLoginPage()
    }

    // --- the user's and the host's parts

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun texts() = app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() }

    private fun shows(text: String) = app.waitFor("'$text'") { texts().takeIf { text in it } }.also { app.screen("shows") }

    private fun type(id: Int, text: String) {
        val field = app.waitFor("field ${app.main.resources.getResourceEntryName(id)}") { app.views().lastOrNull { it.id == id && it.isShown } as EditText? }
        field.setText(text)
    }

    private fun press(id: Int) {
        settle()
        val view = app.waitFor("button ${app.main.resources.getResourceEntryName(id)}") { app.views().lastOrNull { it.id == id && it.isShown && it.isEnabled } }
        app.screen("press " + app.main.resources.getResourceEntryName(id))
        view.performClick()
        settle()
        println("[after press] " + app.controllers().map { it.javaClass.simpleName })
    }

    private fun pressText(text: String) {
        settle()
        var view: View? = app.waitFor("'$text'") { app.views().lastOrNull { it.isShown && it is TextView && it.text.toString() == text } }
        while (view != null && !view.isClickable) view = view.parent as? View
        app.screen("press $text")
        view!!.performClick()
    }

    private fun bridge(name: String): Any =
        shadowOf(app.waitFor("login web view") { app.views().filterIsInstance<WebView>().firstOrNull() }).getJavascriptInterface(name)

    /** The code screen listens for the SMS once its enter change has started (that start also clears the code). */
    private fun listening(otp: OtpController) = OtpController::class.java.getDeclaredField("smsReceiver").apply { isAccessible = true }.get(otp) != null

    private fun field(name: String): Any? = StubBackend::class.java.getDeclaredField(name).apply { isAccessible = true }.get(app.backend)

    private fun account() = field("account") as JsonObject

    /** The CMS publishes another configuration: the stub serves an edited copy of its files. */
    private fun cms(edit: (JsonObject) -> Unit) {
        val source = Paths.get(System.getProperty(StubBackend.DATA_DIR_PROPERTY, "stubs/data"))
        val copy = Files.createTempDirectory("stub-data")
        Files.walk(source).use { all ->
            all.forEach { if (!Files.isDirectory(it)) Files.createDirectories(copy.resolve(source.relativize(it).toString()).parent) }
        }
        Files.walk(source).use { all -> all.filter { !Files.isDirectory(it) }.forEach { Files.copy(it, copy.resolve(source.relativize(it).toString())) } }
        val strings = copy.resolve("cms/content/dam/app/jconfigurator/json-published/configurazione-app/strings/strings.json")
        val json = JsonParser.parseString(Files.readString(strings)).asJsonObject
        edit(json)
        Files.writeString(strings, json.toString())
        app.backend.close()
        app.backend = StubBackend(copy).start()
        System.setProperty("stubs.backend.url", app.backend.baseUrl())
    }

    /** An older install of the app left its legacy session in the sign-in SDK; the updated app starts to the login page. */
    private fun withLegacySession(token: String, steps: () -> Unit) {
        MASUser.setCurrentUser(object : MASUser() {
            override fun g() = token
            override fun getUserName() = user
            override fun m() = listOf("openid")
        })
        try {
            app.launch()
            app.openLoginPage()
            steps()
        } finally {
            MASUser.setCurrentUser(null)
        }
    }

    /** Firebase's part: it hands the service an inbox message its servers delivered. */
    private fun pushArrives() = Robolectric.setupService(MyTIMFirebaseMessagingService::class.java).onMessageReceived(
        RemoteMessage.Builder("1@fcm.googleapis.com").setData(mapOf("message_id" to PUSH_ID, "inboxId" to "N1",
            "title" to "Nuova offerta per te", "body" to "Scopri i Giga in piu'")).build())

    private companion object {
        const val PUSH_ID = "p;3331234567;L7_1765800000000"
    }
}
