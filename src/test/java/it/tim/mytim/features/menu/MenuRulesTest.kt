package it.tim.mytim.features.menu

import android.app.Application
import android.content.pm.PackageManager
import it.tim.data.datasources.local.MenuItemStub
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.domain.models.menu.MenuUIModel
import it.tim.domain.models.podcast.PodcastUiModel
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.Session
import it.tim.mytim.features.topupsim.TopUpSimUiModel
import it.tim.mytim.utils.StringsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Rules of the side menu: the entries the remote flags allow, and where each entry leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = Session.setFlagV(false)

    private fun strings(vararg pairs: Pair<String, String>) =
        StringsManager.getInstance().setStringMap(pairs.associate { it.first to StringsResponseDTO.StringDataDTO(it.second) })

    private fun List<MenuItemUiModel>.codes(): List<Pair<Int, String>> = map { it.subSectionName to it.text }

    // Rule: an entry shows only when its SubMenu_*_Enabled flag reads "Y", labelled by its own key
    // (top-up and invite under the "_Menu" key); the utilities entry holds the enabled tools; logout
    // always closes the list.
    @Test
    fun entriesFollowTheirFlagsAndLogoutClosesTheList() {
        strings("SubMenu_profileMessage_Enabled" to "Y", "SubMenu_profileMessage" to "Profilo",
            "SubMenu_lineMessage_Enabled" to "N", "SubMenu_lineMessage" to "La mia linea",
            "SubMenu_topupMessage_Enabled" to "y", "SubMenu_topupMessage" to "x", "SubMenu_topupMessage_Menu" to "Ricarica",
            "SubMenu_memberMessage_Enabled" to " Y ", "SubMenu_memberMessage_Menu" to "Invita",
            "SubMenu_utils_Enabled" to "Y", "SubMenu_utils" to "Utilita'",
            "SubMenu_trackingMessage_Enabled" to "Y", "SubMenu_trackingMessage_Menu" to "Ordini",
            "SubMenu_shopsMessage_Enabled" to "N",
            "SubMenu_logoutMessage" to "Esci")

        val menu = MenuItemStub(StringsManager.getInstance(), app).buildDefaultMenuItems()

        assertEquals(listOf(3 to "Profilo", 6 to "Ricarica", 4 to "Invita", 14 to "Utilita'", 13 to "Esci"), menu.codes())
        assertEquals(listOf(5 to "Ordini"), menu[3].subMenuItems.codes())
    }

    // Rule: ticketing needs both its flag and a device that can send SMS.
    @Test
    fun ticketingNeedsItsFlagAndTelephony() {
        strings("SubMenu_ticketing_Enabled" to "Y", "SubMenu_ticketing" to "Biglietti", "SubMenu_logoutMessage" to "Esci")
        val stub = MenuItemStub(StringsManager.getInstance(), app)

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        assertEquals(listOf(13 to "Esci"), stub.buildSimMenuItems().codes())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        assertEquals(listOf(15 to "Biglietti", 13 to "Esci"), stub.buildSimMenuItems().codes())
    }

    // Rule: each entry's code picks how it opens (section action, section link, navigation link,
    // deeplinked section, top-up, podcast page, plain deeplink); in a native session top-up only
    // shows the configured notice.
    @Test
    fun eachEntryOpensItsWay() {
        AppFactory.context = app
        strings("SubMenu_topup_native_url" to "Ricarica dal sito")
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MenuContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as MenuContract.View
        val presenter = MenuPresenter(view, MenuUIModel())
        fun open(code: Int) = presenter.navigateToSection(MenuItemUiModel(text = "voce", subSectionName = code), "S$code", "d$code")

        listOf(0, 1, 3, 5, 6, 16, 17).forEach(::open)
        Session.setFlagV(true)
        open(6)

        assertEquals(listOf(
            "showSectionAction" to listOf("S0", "d0"),
            "showSectionLink" to listOf("S1", "d1"),
            "showNavigationLink" to listOf("S3", "d3"),
            "showSectionDeeplink" to listOf("S5", "d5"),
            "showTopUpSim" to listOf(TopUpSimUiModel(true)),
            "showPodcast" to listOf(PodcastUiModel("")),
            "showDeeplink" to listOf("d17"),
            "showMessage" to listOf("Ricarica dal sito")), calls)
    }
}
