package it.tim.mytim.features.widget

import android.app.Application
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.User
import it.tim.domain.models.UserType
import it.tim.domain.models.dashboard.CreditInfo
import it.tim.domain.models.dashboard.MobileLineInfo
import it.tim.domain.models.dashboard.MobileOfferType
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.mytim.AppHarness
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.ValidationUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.concurrent.CopyOnWriteArrayList

/** Rules of the widget: which line it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetLineRulesTest {

    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val asked = CopyOnWriteArrayList<String>()
    @Volatile private var user: User = AuthenticatedUser("u", "t", "r", System.currentTimeMillis() + 3_600_000L, UserType.NATIVE, "s")
    private val context get() = RuntimeEnvironment.getApplication()

    private fun sim(msisdn: String, ambito: String, type: String) = ConsistencesResponseDTO.Consistences(msisdn = msisdn, ambito = ambito, type = type, stato = "ATTIVO")

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val lines = ConsistencesResponseDTO(sim = listOf(sim("0612345678", "Fisso", "FI"), sim("3337654321", "Mobile", "CO"), sim("3331234567", "Mobile", "PP")))
        stopKoin()
        startKoin {
            modules(module {
                single<UserManager> {
                    object : UserManager {
                        override fun refresh() {}
                        override fun login(username: String, password: String, token: String?) {}
                        override fun getUser(useCache: Boolean, forceCacheUpdate: Boolean) = user
                        override fun logout() {}
                    }
                }
                single<ProfileRepository> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileRepository::class.java)) { _, m, _ ->
                        check(m.name == "getConsistences"); Single.just(lines)
                    } as ProfileRepository
                }
                single<DashboardRepository> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DashboardRepository::class.java)) { _, m, args ->
                        asked += args[0] as String
                        when (m.name) {
                            "getMobileLineBundleData" -> Single.just(MobileLineInfo(false, "Offerta", "", "", false, "", "", "", emptyList(), MobileOfferType.OFFER, null))
                            "getCreditData" -> Single.just(CreditInfo(credit = "12,50"))
                            else -> error(m.name)
                        }
                    } as DashboardRepository
                }
            })
        }
        AppHarness.newProcess()
        AppFactory.context = context
        AppFactory.sharedManager = SharedManager(context)
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private fun recordingView(): WidgetContract.View =
        Proxy.newProxyInstance(WidgetContract.View::class.java.classLoader, arrayOf(WidgetContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as WidgetContract.View

    private fun storedKey(id: Int) = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.widgetConfigurationKey(id))

    private fun refresh(id: Int, storedLine: String?, until: String): List<Any?> {
        calls.clear()
        storedLine?.let { AppFactory.sharedManager.preferences.edit().putString(storedKey(id), ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", it)).commit() }
        WidgetPresenter(recordingView()).refreshWidget(context, id, false)
        for (i in 0 until 1000) {
            calls.firstOrNull { it.first == until }?.let { return it.second }
            Thread.sleep(10)
        }
        throw AssertionError("no $until in ${calls.map { it.first }}")
    }

    // Rule: the widget shows the line chosen for it, whatever its kind; when that line is no longer
    // the user's, it shows the first prepaid mobile line instead; logged out, it shows the log-in
    // state and forgets its line.
    @Test
    fun widgetShowsItsChosenLineElseTheFirstPrepaidOneAndForgetsItLoggedOut() {
        assertEquals(listOf("3337654321", 1), refresh(1, "3337654321", "setMsisdn"))
        assertEquals("12,50", (calls.first { it.first == "showCreditInfo" }.second[0] as CreditInfo).credit)

        assertEquals(listOf("3331234567", 2), refresh(2, "3330000000", "setMsisdn"))
        assertEquals(listOf("3331234567", "3331234567"), asked.takeLast(2))

        user = AnonymousUser()
        refresh(3, "3331234567", "hideProgress")
        for (i in 0 until 100) if (AppFactory.sharedManager.preferences.contains(storedKey(3))) Thread.sleep(10)
        assertFalse(AppFactory.sharedManager.preferences.contains(storedKey(3)))
        assertFalse(calls.any { it.first == "setMsisdn" })
    }
}
