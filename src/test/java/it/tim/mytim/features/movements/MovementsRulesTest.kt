package it.tim.mytim.features.movements

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignResultRequestDTO
import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.banner.BannerCTA
import it.tim.domain.models.banner.BannerOutcome
import it.tim.domain.models.banner.BannerSource
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.banner.URLAction
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import it.tim.domain.models.line.movements.MovementsUiModel
import it.tim.domain.models.line.movements.MovementsUiModel.SectionUiModel
import it.tim.domain.models.line.movements.MovementsUiModel.SectionUiModel.MovementUiModel
import it.tim.domain.models.line.movements.SectionId
import it.tim.domain.models.notifications.AppNotificationsDataUiModel
import it.tim.domain.repositories.BannerRepository
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import it.tim.domain.repositories.line.bills.BillsRepository
import it.tim.domain.repositories.line.fwa.FWATopUpRepository
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.ICDRTDMInteractor
import it.tim.mytim.core.Session
import it.tim.mytim.features.banner.BannerPresenterImpl
import it.tim.mytim.features.banner.BannerUiModel
import it.tim.mytim.features.banner.BannerView
import it.tim.mytim.features.movements.customview.ConsumptionItemView
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsContract
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsController
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsPresenter
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsUiModel
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailContract
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailPresenter
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel
import it.tim.mytim.features.movements.sections.historytopup.FwaContainerController
import it.tim.mytim.features.movements.sections.historytopup.billsFwa.FwaBillsController
import it.tim.mytim.shared.view.ServiceErrorView
import it.tim.mytim.utils.StringsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration

/** Rules of the movements screens and rows and of the overlay banner, through their presenters and views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MovementsRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val periods = mutableListOf<String>()
    private val notified = mutableListOf<NotifyICDBannerRequestDTO>()
    private val campaignResults = mutableListOf<CvmCampaignResultRequestDTO>()
    private var movements: Single<MovementsUiModel> = Single.never()
    private val cursors = mutableListOf<Pair<String, String>>()
    private val fwaBillLoads = ArrayDeque<Single<MyBillsTabUiModel>>()

    private val banner = OverlayBannerUiModel(id = "b2", imageUrl = "https://img", source = BannerSource.ICD,
        canBeHidden = true, cta = URLAction("t1", "tr1", BannerCTA.Campaign(offerCode = "OFF1"), "https://offer"))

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
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single<Application> { RuntimeEnvironment.getApplication() }
                single<MovementsRepository> {
                    object : MovementsRepository {
                        override fun getMovements(lineNumber: String, period: String) = movements.doOnSubscribe { periods += period }
                        override fun getTrafficMovements(lineNumber: String, period: String) = TODO()
                        override fun getMovementsDetail(lineNumber: String, type: String, period: String, itemPerPage: Int, source: String,
                                                        pageNumber: Int?, paidOnly: Boolean?, utId: String, pageTimestamp: String) =
                            Single.just(MovementsDetailResponseDTO(utid = "U1", pageTimestamp = "T1", movements = emptyList()))
                                .doOnSubscribe { cursors += utId to pageTimestamp }
                    }
                }
                single<NotificationsCenterRepository> {
                    object : NotificationsCenterRepository {
                        override fun getNotifications() = Single.never<AppNotificationsDataUiModel>()
                        override fun markNotificationsRead(id: List<String>) = TODO()
                        override fun deleteNotifications(id: List<String>) = TODO()
                        override fun getNextNotification() = TODO()
                    }
                }
                single<BillsRepository> {
                    Proxy.newProxyInstance(BillsRepository::class.java.classLoader, arrayOf(BillsRepository::class.java)) { _, method, _ ->
                        if (method.name == "getMyBillsTab") fwaBillLoads.removeFirst() else TODO()
                    } as BillsRepository
                }
                single<AccessibilityManager> { recordingView() }
                single<FWATopUpRepository> {
                    object : FWATopUpRepository {
                        override fun getFwaTopUpHistory(lineNumber: String) = Single.never<List<FwaHistoryTopUpBaseItemUiModel>>()
                        override fun getFwaTopUpHistoryCheck(lineNumber: String) = TODO()
                    }
                }
                single<BannerRepository> {
                    object : BannerRepository {
                        override fun getOverlayBanner(lineNumber: String) = Maybe.just(banner)
                        override fun notifyIcdBanner(msisdn: String, notifyICDBannerRequestDTO: NotifyICDBannerRequestDTO) =
                            Completable.fromAction { notified += notifyICDBannerRequestDTO }
                    }
                }
                single<ICDRTDMBannersRepository> {
                    object : ICDRTDMBannersRepository {
                        override fun getCampaignBanner(lineNumber: String, isMobile: Boolean, callingPoint: String) =
                            Single.never<CvmCampaignPrivateResponseDTO>()
                        override fun sendCampaignResult(lineNumber: String, request: CvmCampaignResultRequestDTO) =
                            Completable.fromAction { campaignResults += request }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Session.cvmCampaign = null
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** A view of the given contract that records every call. */
    private inline fun <reified V> recordingView(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as V

    /** An AppCompat screen with the app's theme, as the app's views are inflated in. */
    private fun activity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_MyTIM) }.setup().get()

    private fun called(name: String) = calls.filter { it.first == name }.map { it.second }

    // Rule: the page opens on the 30-day period, and a "RECHARGE" deep link opens the top-ups
    // detail once, not again when the loaded movements are shown anew.
    @Test
    fun thirtyDaysByDefaultAndRechargeDeepLinkOpensTopUpsOnce() {
        val topUps = MovementUiModel(id = SectionId.CAT01.name, iconLeft = 0, section = SectionId.CAT01, label = "Ricariche",
            textLeft = "", textRight = "", type = "", moreInfo = emptyList())
        movements = Single.just(MovementsUiModel(startDate = "01/11", endDate = "30/11", sections = listOf(SectionUiModel("Ricariche", listOf(topUps)))))
        val presenter = CreditsAndDebitsPresenter(recordingView<CreditsAndDebitsContract.View>(), CreditsAndDebitsUiModel(), "RECHARGE_WIDGET")

        presenter.refreshContent()
        presenter.refreshContent()

        assertEquals(listOf("PROF11"), periods)
        val details = called("navigateToDetail").map { it[0] as CreditsAndDebitsDetailUiModel }
        assertEquals(1, details.size)
        assertEquals(SectionId.CAT01.name, details[0].detailType)
        assertEquals("PROF11", details[0].period)
    }

    // Rule: a failed load hides the loader and shows the error panel with its retry button.
    @Test
    fun failedLoadShowsRetryPanel() {
        movements = Single.error(IOException("offline"))
        val presenter = CreditsAndDebitsPresenter(recordingView<CreditsAndDebitsContract.View>(), CreditsAndDebitsUiModel(), null)

        presenter.load()

        assertEquals(1, called("showProgress").size)
        assertEquals(listOf(false), called("setLoadingVisible").last())
        assertTrue(called("showMovements").isEmpty())
    }

    // Rule: only the selected line's overlay banner with the model's id is shown; another id closes.
    @Test
    fun bannerShownOnlyWhenItsIdMatches() {
        BannerPresenterImpl(recordingView<BannerView>(), BannerUiModel(bannerId = "b2")).start()
        assertEquals(listOf(listOf("https://img", "")), called("loadBannerImage"))

        calls.clear()
        BannerPresenterImpl(recordingView<BannerView>(), BannerUiModel(bannerId = "other")).start()
        assertTrue(called("loadBannerImage").isEmpty())
        assertEquals(1, called("closeBanner").size)
    }

    // Rule: the CTA reports ACCEPTED (no refusal code) and opens its link.
    @Test
    fun ctaReportsAccepted() {
        val presenter = BannerPresenterImpl(recordingView<BannerView>(), BannerUiModel(bannerId = "b2"))
        presenter.start()

        presenter.onCtaClicked()

        assertEquals(listOf(null), notified.map { it.codiceEsito })
        assertEquals(listOf(listOf("https://offer")), called("openUrl"))
    }

    // Rule: closing with "don't show again" ticked reports REFUSED; closing without it reports nothing.
    @Test
    fun closeWithDontShowAgainReportsRefused() {
        val presenter = BannerPresenterImpl(recordingView<BannerView>(), BannerUiModel(bannerId = "b2"))
        presenter.start()
        presenter.onBannerClosed()
        assertTrue(notified.isEmpty())

        presenter.onShowNoMoreChanged(true)
        presenter.onBannerClosed()

        assertEquals(listOf("03"), notified.map { it.codiceEsito })
    }

    // Rule: accepting a CVM campaign banner reports "02", between shown ("01") and refused ("03").
    @Test
    fun cvmBannerAcceptedReportsItsOwnCode() {
        Session.cvmCampaign = CvmCampaignPrivateResponseDTO(offerList = listOf(CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO(treatmentId = "t9")))
        val cvmBanner = OverlayBannerUiModel(id = "c1", imageUrl = "https://img", source = BannerSource.CVM,
            cta = URLAction("t9", "tr9", null, "https://offer"))

        ICDRTDMInteractor().sendBannerOutcome(cvmBanner, BannerOutcome.ACCEPTED).blockingAwait()

        assertEquals(listOf("02"), campaignResults.flatMap { it.offerList!! }.map { it.codiceEsito })
    }

    // Rule: ticking "paid only" restarts a cursor-paged detail from its first page, with no cursor.
    @Test
    fun paidOnlyRestartsCursorPagingWithoutCursor() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val presenter = CreditsAndDebitsDetailPresenter(recordingView<CreditsAndDebitsDetailContract.View>(),
            CreditsAndDebitsDetailUiModel(detailType = "CAT04", period = "PROF11", movementsPerPage = 10, sourceService = "S"))

        presenter.loadIfNeeded()
        presenter.setAllChecked(true)

        assertEquals(listOf("" to "", "" to ""), cursors)
    }

    // Rule: a traffic row with data shows its amounts, also in a row view that showed "no event" before.
    @Test
    fun trafficRowWithDataHidesNoEventMessage() {
        StringsManager.getInstance().setStringMap(mapOf("MovementsTraffic_noEvent" to StringsResponseDTO.StringDataDTO("Nessun evento")))
        val row = ConsumptionItemView(activity())
        row.updateEmptyState()

        row.setRightTopText("1,50€")
        row.setRightBottomText("3 SMS")
        row.updateEmptyState()

        assertEquals(View.VISIBLE, row.rightLayout.visibility)
        assertEquals(View.GONE, row.noEventText.visibility)
    }

    // Rule: the second "_"-separated part of the movements deep link reaches the credits page.
    @Test
    fun deepLinkPartReachesCreditsPage() {
        val activity = activity()
        val router = Conductor.attachRouter(activity, FrameLayout(activity).also { activity.setContentView(it) }, null)
        router.setRoot(RouterTransaction.with(MovementsHomeController(Bundle().apply { putString("deepLink", "MOVEMENTS_RECHARGE") })))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val pages = router.backstack[0].controller.childRouters.flatMap { it.backstack }.map { it.controller }
        assertEquals("RECHARGE", pages.filterIsInstance<CreditsAndDebitsController>().single().args.getString("deepLink"))
    }

    // Rule: after a bills load fails with no response code, a retry that loads the bills shows
    // them, with the retry panel gone.
    @Test
    fun fwaBillsRetryAfterFailedLoadShowsTheBills() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        StringsManager.getInstance().setStringMap(mapOf("Bundle_Error_Reload" to StringsResponseDTO.StringDataDTO("Riprova")))
        fwaBillLoads += Single.error(IOException("timeout"))
        fwaBillLoads += Single.just(MyBillsTabUiModel(otherBillsList = listOf(MyBillsTabUiModel.BillDetails(number = "F1", amount = "30,00"))))
        val activity = activity()
        val router = Conductor.attachRouter(activity, FrameLayout(activity).also { activity.setContentView(it) }, null)
        router.setRoot(RouterTransaction.with(FwaContainerController()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val bills = router.backstack[0].controller.childRouters.flatMap { it.backstack }.map { it.controller }.filterIsInstance<FwaBillsController>().single()

        bills.errorView!!.button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(fwaBillLoads.isEmpty())
        assertEquals(View.VISIBLE, bills.view!!.findViewById<View>(R.id.cards_rv).visibility)
        val page = bills.view as android.view.ViewGroup
        assertTrue((0 until page.childCount).none { page.getChildAt(it) is ServiceErrorView })
    }
}
