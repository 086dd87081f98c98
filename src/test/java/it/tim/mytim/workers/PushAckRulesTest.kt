package it.tim.mytim.workers

import android.app.Application
import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Completable
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.User
import it.tim.domain.models.UserType
import it.tim.domain.repositories.PushRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.pushnotification.MyTIMFirebaseMessagingService
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor

/** Rules of a push: what its tap opens and which notification it replaces, and how its acknowledgement is sent or retried. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushAckRulesTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val acks = mutableListOf<Pair<String, PushAckRequestDTO>>()
    private var ackAnswer: Completable = Completable.complete()
    private var user: User = AuthenticatedUser("u", "t", "r", System.currentTimeMillis() + 3_600_000L, UserType.NATIVE, "s")

    // the remote strings are one instance for the whole run: each test gives back the ones it found
    private val found = StringsManager::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }.associateWith { it.get(StringsManager.getInstance()) }

    @Before
    fun setUp() {
        AppFactory.context = context
        AppFactory.sharedManager = SharedManager(context)
        // the CMS strings are already there: the worker downloads none
        StringsManager.getInstance().setRetryMapping(emptyMap())
        stopKoin()
        startKoin {
            modules(module {
                single { StringsManager.getInstance() }
                single<UserManager> {
                    object : UserManager {
                        override fun refresh() {}
                        override fun login(username: String, password: String, token: String?) {}
                        override fun getUser(useCache: Boolean, forceCacheUpdate: Boolean) = user
                        override fun logout() {}
                    }
                }
                single<PushRepository> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PushRepository::class.java)) { _, m, args ->
                        check(m.name == "acknowledgePush")
                        Completable.defer { acks += args[0] as String to args[1] as PushAckRequestDTO; ackAnswer }
                    } as PushRepository
                }
            })
        }
    }

    @After
    fun tearDown() {
        found.forEach { (field, value) -> field.set(StringsManager.getInstance(), value) }
        stopKoin()
    }

    private fun <T> none(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun ack(messageId: String, action: String?, attempt: Int = 0): ListenableWorker.Result {
        val input = Data.Builder().putString("messageId", messageId).apply { action?.let { putString("action", it) } }.build()
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), none(ProgressUpdater::class.java), none(ForegroundUpdater::class.java))
        return runBlocking { InboxPushAckWorker(context, params).doWork() }
    }

    // Rule: the inbox acknowledgement goes to the line named in the message id ("p;<line>;<list>_<millis>")
    // with the list, the action (received when none is given) and the event time; a malformed id or
    // no session ends the work without asking the backend.
    @Test
    fun inboxAckIsSentForTheMessagesLineOnlyWithAWellFormedIdAndASession() {
        assertTrue(ack("p;3331234567;L7_1765800000000", "T") is ListenableWorker.Result.Success)
        assertTrue(ack("p;3331234567;L7_1765800000000", null) is ListenableWorker.Result.Success)
        val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date(1765800000000L))
        assertEquals(listOf("3331234567" to PushAckRequestDTO("T", time, "L7"), "3331234567" to PushAckRequestDTO("D", time, "L7")), acks)

        assertTrue(ack("p;3331234567", "T") is ListenableWorker.Result.Failure)
        user = AnonymousUser()
        assertTrue(ack("p;3331234567;L7_1765800000000", "T") is ListenableWorker.Result.Failure)
        assertEquals(2, acks.size)
    }

    // Rule: a refused acknowledgement is retried up to the fourth retry, then given up; an expired
    // session gives up at once.
    @Test
    fun refusedAckIsRetriedALimitedTimesButNotOnAnExpiredSession() {
        ackAnswer = Completable.error(NetworkException(ErrorResponse(errorCode = "Generic_Error")))
        assertTrue(ack("p;3331234567;L7_1765800000000", "D", attempt = 3) is ListenableWorker.Result.Retry)
        assertTrue(ack("p;3331234567;L7_1765800000000", "D", attempt = 4) is ListenableWorker.Result.Failure)
        ackAnswer = Completable.error(NetworkException(ErrorResponse(errorCode = "Expired_Session")))
        assertTrue(ack("p;3331234567;L7_1765800000000", "D", attempt = 0) is ListenableWorker.Result.Failure)
    }

    // Rule: a push's tap opens the app on its trimmed click action, with its message id and, only when
    // given, its line; pushes with the same inbox id replace each other, and a push without a click
    // action has no tap.
    @Test
    fun pushTapOpensItsClickActionAndTheSameInboxIdReplacesTheNotification() {
        val service = Robolectric.setupService(MyTIMFirebaseMessagingService::class.java)
        fun push(vararg data: Pair<String, String>) = service.parseContent(RemoteMessage.Builder("1@fcm.googleapis.com").setData(mapOf(*data)).build())

        val withLine = service.createIntent(context, push("message_id" to "p;3331234567;L7_1", "click_action" to " mytim://open?section=BILLS ",
            "msisdn" to "3331234567"))
        assertEquals("mytim://open?section=BILLS", withLine.dataString)
        assertEquals("p;3331234567;L7_1", withLine.getStringExtra("message_id"))
        assertEquals("3331234567", withLine.getStringExtra("msdn_firebase_push_notification"))
        val blank = service.createIntent(context, push("message_id" to "p;2", "click_action" to " ", "msisdn" to " "))
        assertNull(blank.data)
        assertFalse(blank.hasExtra("msdn_firebase_push_notification"))

        service.showNotification(context, push("inboxId" to "N1", "title" to "Prima", "click_action" to "mytim://open?section=BILLS"))
        service.showNotification(context, push("inboxId" to "N1", "title" to "Seconda"))
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Seconda", shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertNull(shown.contentIntent)
    }
}
