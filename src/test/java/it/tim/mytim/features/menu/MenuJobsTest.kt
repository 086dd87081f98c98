package it.tim.mytim.features.menu

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import it.ixdevex.centodiciannove.R
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.AppHarness
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.webview.GenericWebViewController
import it.tim.mytim.features.myline.sections.webview.OfferWebviewController
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginController
import it.tim.mytim.features.profile.ProfileController
import it.tim.mytim.shared.view.KeySwitchView
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.NotificationDialogController
import it.tim.mytim.services.PlayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The side menu's jobs, each from the logged-in home through its bottom bar. */
@RunWith(AppHarness.HostRunner::class)
class MenuJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun texts() = app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() }

    private fun shows(step: String, vararg wanted: String): String {
        app.waitFor(step) { settle(); texts().takeIf { t -> wanted.all { it in t } } }
        return app.screen(step)
    }

    private fun press(id: Int) {
        settle()
        app.waitFor("view ${app.main.resources.getResourceEntryName(id)}") { app.views().lastOrNull { it.id == id && it.isShown } }.performClick()
    }

    /** Home's menu tab. */
    private fun openMenu() {
        home()
        press(R.id.action_other)
    }

    /** Home, once the start-up notices shown over home (permissions, a notification's preview) are closed as a user would. */
    private fun home() {
        app.loginToHome()
        var quiet = 0
        app.waitFor("start-up notices closed") {
            settle()
            val notice = app.controllers().lastOrNull { it is AppUpdateDialogController || it is NotificationDialogController }
            notice?.view?.findViewById<View>(if (notice is AppUpdateDialogController) R.id.button else R.id.icon_close)?.let { settle(); it.performClick() }
            quiet = if (notice == null) quiet + 1 else 0
            quiet.takeIf { it > 6 }
        }
    }

    /** Scrolls the menu list down, as a finger would, until [text] shows. */
    private fun scrolledTo(text: String) = app.waitFor("'$text' in the list") {
        settle()
        texts().takeIf { text in it } ?: run { app.views().filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, 300) }; null }
    }

    @Test
    fun menuShowsTheEnabledItemsAndOpensTheProfile() {
        openMenu()
        val menu = shows("menu", "Profilo", "La mia linea", "Movimenti", "Invita un amico")
        // the top-up entry belongs to the landline's menu; a mobile line's menu has movements in its place
        assertFalse("Ricarica" in menu)
        app.tapText("Profilo")
        app.waitFor("profile") { settle(); app.find<ProfileController>() }
        shows("profile", "Mario Rossi")
    }

    @Test
    fun logoutFromTheMenuReturnsToTheLoginPage() {
        openMenu()
        scrolledTo("Esci")
        app.tapText("Esci")
        shows("logout alert", "Vuoi uscire dall'app?")
        app.tapText("Conferma")
        app.waitFor("login page") { settle(); app.controllers().takeIf { c -> c.none { it is HomeController } && c.any { it is LoginController } } }
        app.screen("logged out")
        assertFalse(UserManagerHelper.isLoggedIn())
    }

    // The platform cannot bind the player service, so the logout's media controller fails to connect
    @Test
    fun logoutReturnsToTheLoginPageWhenThePlayerCannotConnect() {
        openMenu()
        shadowOf(app.main.application).declareComponentUnbindable(ComponentName(app.main, PlayerService::class.java))
        scrolledTo("Esci")
        app.tapText("Esci")
        shows("logout alert", "Vuoi uscire dall'app?")
        app.tapText("Conferma")
        app.waitFor("login page") { settle(); app.controllers().takeIf { c -> c.none { it is HomeController } && c.any { it is LoginController } } }
        assertFalse(UserManagerHelper.isLoggedIn())
    }

    @Test
    fun supportTabShowsTheCardsAndOpensOne() {
        home()
        press(R.id.action_assistance)
        shows("support hub", "Le tue richieste", "Guide e risposte", "Reclami", "Resi", "Community")
        // the guides card opens its page in the app's web view
        app.tapText("Leggi")
        app.waitFor("guides page") {
            settle()
            app.find<GenericWebViewController>()?.view?.let { v -> app.views(v).filterIsInstance<WebView>().firstOrNull { "/web/assistenza" in shadowOf(it).lastLoadedUrl.orEmpty() } }
        }
        app.screen("guides page")
    }

    // The push settings list each line with its switch from the backend; turning one on saves them with the device's token
    @Test
    fun pushSettingsListEachLineAndSaveASwitchTurnedOn() {
        openMenu()
        app.tapText("Profilo")
        shows("profile", "Impostazioni")
        app.tapText("Impostazioni")
        shows("settings", "Notifiche push")
        app.tapText("Notifiche push")
        shows("push settings", "3331234567", "3487654321", "0612345678", "0698765432")
        // no device of the user has push turned on in the backend, so each line's switch shows off, ready to be turned on
        val rows = app.views().filterIsInstance<KeySwitchView>().filter { it.isShown }
        assertEquals(4, rows.size)
        assertTrue(rows.all { !it.switchValue.isChecked && it.switchValue.isEnabled })
        // turning one on saves the device's push settings, with its token, to the backend
        settle()
        rows[1].switchValue.performClick()
        val device = app.waitFor("push settings saved") {
            settle()
            app.state().getAsJsonObject("pushDevices").entrySet().map { it.value.asJsonObject }.firstOrNull { "\"3487654321\",\"pushEnabled\":\"Y\"" in it.toString() }
        }
        assertEquals("fcm-device-token", device.get("registrationId").asString)
        assertEquals(listOf("N", "Y", "N", "N"), device.getAsJsonArray("lines").map { it.asJsonObject.get("pushEnabled").asString })
    }

    // The support hub offers the bonus request to a MAGNIFICA line; past the advice screen the bonus form opens with the user's token
    @Test
    fun bonusRequestOpensTheBonusFormForTheMagnificaLine() {
        home()
        app.tap(R.id.lineChanger)
        app.tapText("3487654321")
        shows("dashboard of the other line", "Credito 3,20 euro")
        press(R.id.action_assistance)
        shows("support hub", "Un bonus per te")
        app.tapText("Richiedi il bonus")
        shows("advice", "Prima di richiedere il bonus", "Fatti richiamare")
        press(R.id.btnFooter)
        val page = app.waitFor("bonus form") {
            settle()
            app.find<OfferWebviewController>()?.view?.let { v -> app.views(v).filterIsInstance<WebView>().firstOrNull { "/web/bonus" in shadowOf(it).lastLoadedUrl.orEmpty() } }
        }
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(app.backend.baseUrl() + "web/bonus"))
        // the page gets the user's token in its cookie
        val token = (UserManagerHelper.fetchUserOrDefault() as AuthenticatedUser).accessToken
        assertEquals("authToken=$token", CookieManager.getInstance().getCookie("https://webapp.example/"))
    }
}
