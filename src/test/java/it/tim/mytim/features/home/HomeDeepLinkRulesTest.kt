package it.tim.mytim.features.home

import android.app.Application
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.banner.EventType
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Rules of a deep link parked for the home shell: when it opens, and for which line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeDeepLinkRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        AppFactory.context = app
        AppFactory.sharedManager = SharedManager(app)
        AppFactory.getSession().consistences = mutableListOf(
            ConsistenceLineUiModel(lineNumber = "3331234567", isMobile = true),
            ConsistenceLineUiModel(lineNumber = "3337654321", isMobile = true, state = "CESSATO_13M"),
            ConsistenceLineUiModel(lineNumber = "0612345678", isLandline = true, state = "CESSATO_13M"))
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { app }
                single<SchedulerProvider> { object : SchedulerProvider {} }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private fun view(): HomeContract.View =
        Proxy.newProxyInstance(HomeContract.View::class.java.classLoader, arrayOf(HomeContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as HomeContract.View

    private fun opened() = calls.filter { it.first == "navigateToSection" }.map { it.second }

    // Rule: a parked link without a line opens at the next load, and only once; one naming a line
    // opens only if the line is the user's, else it is dropped; either way it is then cleared. The
    // link's line is offered for reactivation only when it is a mobile line ceased for 13 months.
    @Test
    fun parkedLinkOpensOnceAndOnlyForTheUsersLine() {
        val home = HomePresenter(view(), HomeUiModel())
        val link = "mytim://open?section=INVOICE"

        home.handleDeepLink("INVOICE", link, "", false, null)
        home.loadData()
        home.loadData()
        assertEquals(listOf(listOf<Any?>("INVOICE", link)), opened())

        calls.clear()
        home.handleDeepLink("INVOICE", link, "3339999999", false, null)
        home.loadData()
        home.handleDeepLink("INVOICE", link, "3331234567", false, null)
        home.loadData()
        home.loadData()
        assertEquals(listOf(listOf<Any?>("INVOICE", link)), opened())
        assertEquals(listOf("3339999999", "3331234567"), calls.filter { it.first == "setActivityLine" }.map { it.second[0] })

        assertTrue(home.canShowReactivation("3337654321"))
        assertFalse(home.canShowReactivation("0612345678"))
        assertFalse(home.canShowReactivation("3331234567"))
    }

    // Rule: a deep link from the widget clears the stored event type, so no banner of an earlier
    // event shows.
    @Test
    fun widgetLinkClearsTheStoredEventType() {
        EventType.type = "KO"
        HomePresenter(view(), HomeUiModel()).handleDeepLink("INVOICE", "mytim://open?section=INVOICE", "", true, null)
        assertEquals("", EventType.type)
    }
}
