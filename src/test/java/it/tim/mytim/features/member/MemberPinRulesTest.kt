package it.tim.mytim.features.member

import android.app.Application
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.domain.models.mgm.PinStatus
import it.tim.domain.repositories.user.mgm.MGMRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.member.section.generate_pin.MemberGeneratePinContract
import it.tim.mytim.features.member.section.generate_pin.MemberGeneratePinPresenter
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

/** Rules of the invite-a-friend codes: the codes left, and when the list of codes is asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberPinRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private var count = MemberCurrentPinUiModel("5", "0")
    private var reports = 0
    private val pin = MemberPinListUiModel.PinUiModel("C1", "AB12", "", "", "", "", PinStatus.USABLE, "CO_MOBILE")

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = RuntimeEnvironment.getApplication()
        val line = ConsistenceLineUiModel(lineNumber = "3331234567")
        AppFactory.getSession().consistences = mutableListOf(line)
        AppFactory.getSession().setSelectedConsistence(line)
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { RuntimeEnvironment.getApplication() }
                single<MGMRepository> {
                    object : MGMRepository {
                        override fun getCurrentPinCount(consistency: ConsistenceLineUiModel, type: String, mgmUIModel: MemberUiModel?) = Single.fromCallable { count }
                        override fun getPinReport(consistency: ConsistenceLineUiModel, type: String) =
                            Single.fromCallable { reports++; MemberPinListUiModel(listOf(pin)) }
                        override fun getPromoView(lineNumber: String) = Single.never<MemberUiModel>()
                        override fun getMobilePromoView(lineNumber: String) = Single.never<MemberUiModel>()
                        override fun generatePin(consistency: ConsistenceLineUiModel, type: String) = Single.never<MemberGeneratedPinUiModel>()
                        override fun getMemberList(mgmUIModel: MemberUiModel, isMobile: Boolean) = Single.never<List<MemberGetMemberListUIModel>>()
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private fun presenter(): MemberGeneratePinPresenter {
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MemberGeneratePinContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as MemberGeneratePinContract.View
        return MemberGeneratePinPresenter(view, MemberCurrentPinUiModel())
    }

    private fun last(name: String) = calls.last { it.first == name }.second

    // Rule: the screen shows the codes made of the maximum, and the codes section is flagged when
    // all the codes have been made.
    @Test
    fun codesSectionFlaggedWhenAllCodesAreMade() {
        val presenter = presenter()
        count = MemberCurrentPinUiModel("5", "3")
        presenter.refreshPinCount()
        assertEquals(listOf("3", "5"), last("showPinCount"))
        assertEquals(listOf(false, false), last("setPinSectionVisibility"))

        count = MemberCurrentPinUiModel("5", "5")
        presenter.refreshPinCount()
        assertEquals(listOf(true, false), last("setPinSectionVisibility"))
    }

    // Rule: with no codes made, checking the codes shows an empty list without asking the backend;
    // with some, their list is fetched and shown.
    @Test
    fun checkingCodesAsksTheBackendOnlyWhenSomeWereMade() {
        val presenter = presenter()
        count = MemberCurrentPinUiModel("5", "0")
        presenter.refreshPinCount()
        presenter.onCheckCodesClick()
        assertEquals(0, reports)
        assertEquals(listOf(MemberPinListUiModel()), last("showPinList"))

        count = MemberCurrentPinUiModel("5", "2")
        presenter.refreshPinCount()
        presenter.onCheckCodesClick()
        assertEquals(1, reports)
        assertEquals(listOf(MemberPinListUiModel(listOf(pin))), last("showPinList"))
    }
}
