package it.tim.mytim

import android.app.Application
import android.net.Uri
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.line.bills.DeeplinkAction
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.SectionMap
import it.tim.mytim.utils.StringsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rules of the section map, the in-app deep links and the session's access counter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreSectionRulesTest {

    // Rule: a flag-gated section is offered only when its remote "*_Enabled" flag reads "Y"
    // (any case, blanks ignored) at the time the map is built; flag-free sections are always offered.
    @Test
    fun flagGatedSectionsFollowTheirRemoteFlags() {
        StringsManager.getInstance().setStringMap(mapOf(
            "SubMenu_podcast_Enabled" to StringsResponseDTO.StringDataDTO(" y "),
            "SubMenu_profileMessage_Enabled" to StringsResponseDTO.StringDataDTO("N"),
        ))
        val menuSection = freshSectionMap().getMethod("getMenuSection", String::class.java)

        assertNotNull(menuSection.invoke(null, "PODCAST"))
        assertNull(menuSection.invoke(null, "PROFILE"))
        assertNull(menuSection.invoke(null, "TIMBENEFIT"))
        assertNotNull(menuSection.invoke(null, "SETTINGS"))
    }

    // Rule: the invoice detail link carries the invoice id and its action, but an action without
    // an id is left out.
    @Test
    fun invoiceDetailLinkCarriesTheActionOnlyWithAnId() {
        val (section, link) = DeeplinkCreatorHelper.invoiceDetailDeeplink("INV42", DeeplinkAction.PAY)
        val uri = Uri.parse(link)
        assertEquals("INVOICE_MYINVOICE", uri.getQueryParameter("section"))
        assertEquals(section, uri.getQueryParameter("section"))
        assertEquals("INV42", uri.getQueryParameter("id"))
        assertEquals("PAY", uri.getQueryParameter("action"))

        val withoutId = Uri.parse(DeeplinkCreatorHelper.invoiceDetailDeeplink(action = DeeplinkAction.PAY).second)
        assertEquals(setOf("section"), withoutId.queryParameterNames)
    }

    // Rule: the access counter reads 1 when unset, the first increment stores 1, each further one
    // adds 1, and a reset brings it back to 1.
    @Test
    fun accessCounterIncrementsAndResets() {
        val app = RuntimeEnvironment.getApplication()
        AppFactory.context = app
        AppFactory.sharedManager = SharedManager(app)
        val session = SessionInteractor()

        assertEquals(1, session.accessCounter.blockingGet())
        session.incrementAccessCounterCompletable().blockingAwait()
        assertEquals(1, session.accessCounter.blockingGet())
        session.incrementAccessCounterCompletable().blockingAwait()
        assertEquals(2, session.accessCounter.blockingGet())

        session.clearAccessCounter().blockingAwait()
        assertEquals(1, session.accessCounter.blockingGet())
    }

    /**
     * SectionMap reads its flags once, when the class is loaded; a private copy of the class is
     * loaded here so that the flags set by the test are the ones it reads.
     */
    private fun freshSectionMap(): Class<*> {
        val name = SectionMap::class.java.name
        val parent = javaClass.classLoader!!
        return object : ClassLoader(parent) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> =
                if (className == name || className.startsWith("$name$")) {
                    findLoadedClass(className) ?: parent.getResourceAsStream(className.replace('.', '/') + ".class")!!
                        .use { it.readBytes() }.let { defineClass(className, it, 0, it.size) }
                } else {
                    super.loadClass(className, resolve)
                }
        }.loadClass(name)
    }
}
