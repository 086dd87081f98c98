package it.tim.mytim.features.notifications

import android.app.Application
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.AppNotificationsDataUiModel
import it.tim.domain.models.notifications.NotificationCategoryUiModel
import it.tim.domain.models.notifications.NotificationCenterUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.extensions.completeDeeplink
import it.tim.mytim.utils.StringsManager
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

/** Rules of the notification centre: what a delete leaves shown, its failure, the soft limit, a read link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationCenterRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private var loads = 0
    private var deleteAnswer: Completable = Completable.complete()
    private val offers = NotificationCategoryUiModel(1, "Offerte", true)
    private val bills = NotificationCategoryUiModel(2, "Fatture", false)
    private var data = AppNotificationsDataUiModel(
        listOf(offers, bills),
        listOf(note("n1", offers, read = false), note("n2", offers, read = true), note("n3", bills, read = true))
    )

    private fun note(id: String, category: AppNotificationCategoryUiModel, read: Boolean = true) =
        NotificationUIModel(id = id, category = category, title = id, read = read)

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = RuntimeEnvironment.getApplication()
        stopKoin()
        startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                single<Application> { RuntimeEnvironment.getApplication() }
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single { StringsManager.getInstance() }
                single<NotificationsCenterRepository> {
                    object : NotificationsCenterRepository {
                        override fun getNotifications() = Single.fromCallable { loads++; data }
                        override fun markNotificationsRead(id: List<String>) = Completable.complete()
                        override fun deleteNotifications(id: List<String>) = deleteAnswer
                        override fun getNextNotification() = Maybe.empty<AppNotificationUiModel>()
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

    private fun presenter(): NotificationCenterPresenter {
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NotificationCenterContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as NotificationCenterContract.View
        return NotificationCenterPresenter(view, NotificationCenterUiModel()).also { it.loadData(true) }
    }

    private fun called(name: String) = calls.filter { it.first == name }.map { it.second }

    // Rule: deleting a notification recounts its category's unread badge from what is left; deleting
    // the last one of the selected category drops that category and selects the first one left.
    @Test
    fun deleteRecountsTheBadgeOrDropsTheEmptiedCategory() {
        val centre = presenter()
        centre.dismissNotification(data.notifications[0])
        centre.dismissNotification(data.notifications[1])
        val shown = called("onDataLoaded").drop(1)
        assertEquals(listOf(NotificationCategoryUiModel(1, "Offerte", false), bills), shown[0][1])
        assertEquals(listOf("n2"), (shown[0][2] as List<*>).map { (it as NotificationUIModel).id })
        assertEquals(bills to listOf(bills), shown[1][0] to shown[1][1])
        assertEquals(listOf("n3"), (shown[1][2] as List<*>).map { (it as NotificationUIModel).id })
        assertEquals(listOf(listOf<Any?>(true), listOf<Any?>(true)), called("showMarkAllResult"))
    }

    // Rule: a delete the backend refuses is reported as failed and the list stays; only the local
    // "INTERNAL_ERROR" counts as done and reloads the list.
    @Test
    fun refusedDeleteIsReportedButAnInternalErrorReloads() {
        val centre = presenter()
        deleteAnswer = Completable.error(NetworkException(ErrorResponse(errorCode = "GENERIC_ERROR")))
        centre.dismissNotification(data.notifications[0])
        deleteAnswer = Completable.error(NetworkException(ErrorResponse(errorCode = "INTERNAL_ERROR")))
        centre.dismissNotification(data.notifications[0])
        assertEquals(listOf(listOf<Any?>(false), listOf<Any?>(true)), called("showMarkAllResult"))
        assertEquals(2, loads)
    }

    // Rule: the list shows at most the soft limit (8 unless the CMS sets it) with "show more"; the
    // category's previous notifications show it whole.
    @Test
    fun listStopsAtTheSoftLimitUntilPreviousNotificationsOpen() {
        data = AppNotificationsDataUiModel(listOf(offers), (1..10).map { note("n$it", offers) })
        val centre = presenter()
        val loaded = called("onDataLoaded").single()
        assertEquals(8 to true, (loaded[2] as List<*>).size to loaded[3])
        centre.openCategory(offers)
        val whole = called("showNotifications").single()
        assertEquals(10 to false, (whole[1] as List<*>).size to whole[2])
    }

    // Rule: after a delete among the caring alerts, shown under a title per line, "show more" stays
    // while notifications beyond the soft limit are hidden.
    @Test
    fun caringAlertsKeepShowMoreAfterADelete() {
        StringsManager.getInstance().setStringMap(mapOf("Caring_Alert_Notification_Category" to StringsResponseDTO.StringDataDTO("Avvisi")))
        val alerts = NotificationCategoryUiModel(3, "Avvisi", false)
        data = AppNotificationsDataUiModel(listOf(alerts), (1..11).map { note("n$it", alerts).copy(msisdn = if (it % 2 == 0) "3331234567" else "3397654321") })
        presenter().dismissNotification(data.notifications[0])
        assertEquals(true, called("onDataLoaded").last()[3])
    }

    // Rule: a notification's link, opened once read, names the notification's line unless it names one.
    @Test
    fun readLinkNamesTheNotificationsLine() {
        val note = NotificationUIModel(deeplink = "mytim://open?section=INVOICE", msisdn = "3331234567")
        assertEquals("mytim://open?section=INVOICE&msisdn=3331234567", note.completeDeeplink())
        assertEquals("mytim://open?msisdn=3397654321", note.copy(deeplink = "mytim://open?msisdn=3397654321").completeDeeplink())
    }
}
