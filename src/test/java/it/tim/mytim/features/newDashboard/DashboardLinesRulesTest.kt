package it.tim.mytim.features.newDashboard

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.dashboard.AngieActionUiModel
import it.tim.domain.models.dashboard.ExternalAppActionUiModel
import it.tim.domain.models.dashboard.GenericUrlActionUiModel
import it.tim.domain.models.dashboard.InternalSectionActionUiModel
import it.tim.domain.models.dashboard.ThirdPartActionUiModel
import it.tim.domain.models.dashboard.WebViewActionUiModel
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.domain.models.dashboardnolines.DashboardTrackingUiModel
import it.tim.domain.models.dashboardnolines.OrderTrackingStatus
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesContract
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesPresenter
import it.tim.mytim.features.dashboardnolines.adapter.DashboardNoLinesAdapter
import it.tim.mytim.features.switchlines.SwitchLinesContract
import it.tim.mytim.features.switchlines.SwitchLinesPresenter
import it.tim.mytim.features.switchlines.SwitchLinesUiModel
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.util.Collections

/** Rules of the dashboard without lines (its quick actions) and of the line switcher (which lines may be chosen). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardLinesRulesTest {

    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        AppFactory.context = app
        AppFactory.sharedManager = SharedManager(app)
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
        Session.setStoredValue(0)
        Session.setDeeplinkSection(null)
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private inline fun <reified V> recordingView(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as V

    // Rule: on the dashboard without lines each quick action opens its way: a web page with its
    // title, an app or its store page, an outside link, an app section, and the assistant (also as
    // a partner) in the support chat with the action's link.
    @Test
    fun quickActionsWithoutLinesOpenEachTheirWay() {
        val presenter = DashboardNoLinesPresenter(recordingView<DashboardNoLinesContract.View>(), DashboardNoLinesUiModel())
        presenter.onQuickActionClick(WebViewActionUiModel(title = "Fibra", url = "https://fibra.example"))
        presenter.onQuickActionClick(ExternalAppActionUiModel(deeplink = "partner://home", packageName = "it.partner", storeLink = "market://it.partner"))
        presenter.onQuickActionClick(GenericUrlActionUiModel(url = "https://esterno.example"))
        presenter.onQuickActionClick(InternalSectionActionUiModel(section = "TOPUP"))
        presenter.onQuickActionClick(AngieActionUiModel("Assistente", "t", "img", "serv=42"))
        presenter.onQuickActionClick(ThirdPartActionUiModel(clientName = "ANGIE"))

        assertEquals(listOf(
            "openLinkWithTitle" to listOf("https://fibra.example", "Fibra"),
            "openDeeplinkOrStore" to listOf("partner://home", "it.partner", "market://it.partner"),
            "openExternalUrl" to listOf("https://esterno.example"),
            "goToSection" to listOf("TOPUP", ""),
            "goToSection" to listOf("SUPPORT_CHAT", "serv=42"),
            "goToSection" to listOf("SUPPORT_CHAT", ""),
        ), calls.filter { it.first != "setLoadingVisible" })
    }

    // Rule: only prepaid mobile, fixed and converged lines can be chosen; with a link waiting for
    // a kind of line (user type 3), a line of the other kind is refused with the info popup.
    @Test
    fun switcherTakesOnlyEligibleLinesAndTheKindAPendingLinkNeeds() {
        val presenter = SwitchLinesPresenter(recordingView<SwitchLinesContract.View>(), SwitchLinesUiModel())
        fun line(number: String, scope: String, type: String) =
            ConsistenceLineUiModel(lineNumber = number, scope = scope, type = type, lineSelected = true)
        fun choose(line: ConsistenceLineUiModel): List<String> {
            calls.clear()
            AppFactory.getSession().consistences = mutableListOf(line)
            presenter.onLineClicked(line)
            return calls.map { it.first }.filter { it == "showLineSelected" || it == "showPopup" }
        }

        assertEquals(emptyList<String>(), choose(line("3331234567", "Mobile", "CO")))
        assertEquals(listOf("showLineSelected"), choose(line("3331234567", "Mobile", "PP")))
        assertEquals(listOf("showLineSelected"), choose(line("0612345678", "Fisso", "")))

        Session.setStoredValue(3)
        Session.setDeeplinkSection("INVOICE")
        assertEquals(listOf("showPopup"), choose(line("3331234567", "Mobile", "PP")))
        assertEquals(listOf("showLineSelected"), choose(line("0612345678", "Convergente", "")))
    }

    // Rule: an order card reused for another order shows what a new card shows for it, not the
    // previous order's number.
    @Test
    fun reusedOrderCardShowsOnlyItsOwnOrder() {
        fun order(id: String) = DashboardTrackingUiModel(subtitle = "Ordine n. ", orderId = id, subtitleStep2 = "SIM acquistata", status = OrderTrackingStatus.PENDING)
        val adapter = DashboardNoLinesAdapter(listOf(order("ORD-1"), order("")), null)
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyTIM))
        fun subtitle(holder: DashboardNoLinesAdapter.ViewHolder) = holder.itemView.findViewById<TextView>(R.id.tv_subTitle).text.toString()

        val reused = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0); adapter.onBindViewHolder(it, 1) }
        val fresh = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }
        assertEquals(subtitle(fresh), subtitle(reused))
    }
}
