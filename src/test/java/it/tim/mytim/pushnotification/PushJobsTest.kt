package it.tim.mytim.pushnotification

import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.MainActivity
import it.tim.mytim.features.notifications.NotificationCenterController
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Push jobs: a message delivered by Firebase is shown on its channel with its picture, its tap set for the pushed section; the backend hears of both. */
@RunWith(AppHarness.HostRunner::class)
class PushJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun pushReceivedIsShownWithItsTapOnThePushedSection() {
        app.loginToHome(remember = true)
        // Firebase's part: it hands the service the message its servers delivered
        val message = RemoteMessage.Builder("1@fcm.googleapis.com").setData(mapOf(
            "message_id" to "p;3331234567;L7_1765800000000", "inboxId" to "N1",
            "title" to "Nuova offerta per te", "body" to "Scopri i Giga in piu'",
            "image_url" to app.backend.baseUrl() + "content/dam/app/push/promo.png",
            "click_action" to "mytim://open?section=NOTIFICATIONS", "notification_name" to "promo_giga")).build()
        Robolectric.setupService(MyTIMFirebaseMessagingService::class.java).onMessageReceived(message)

        val manager = app.main.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("3001", shown.channelId)
        assertEquals("Info MyTIM", manager.getNotificationChannel("3001").name)
        assertEquals("Nuova offerta per te", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertTrue(shown.extras.containsKey(NotificationCompat.EXTRA_PICTURE))

        // its tap opens MainActivity on the pushed section
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("mytim://open?section=NOTIFICATIONS", tap.dataString)
        assertEquals("p;3331234567;L7_1765800000000", tap.getStringExtra("message_id"))

        // the backend hears that the push was received and, once tapped, opened
        app.activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val acks = app.waitFor("push acks") {
            app.state().getAsJsonArray("lines").map { it.asJsonObject }.single { it["sim"].asJsonObject["msisdn"].asString == "3331234567" }
                .getAsJsonArray("pushAcks")?.takeIf { it.size() == 2 }
        }
        assertEquals(listOf("D", "T"), acks.map { it.asJsonObject["esito"].asString }.sorted())
    }

    // A notification opened from the inbox is marked read through the background work; the backend then holds it read
    @Test
    fun notificationOpenedFromTheInboxIsMarkedRead() {
        app.loginToHome()
        app.waitFor("dashboard of the line") { app.screen("dashboard").takeIf { "12,50" in it } }
        // the bell answers once the dashboard has checked for notifications: tapped again until the centre opens
        app.waitFor("notification centre") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            app.find<NotificationCenterController>() ?: run { app.views().lastOrNull { it.id == R.id.toolbar_notification && it.isShown }?.performClick(); null }
        }
        app.waitFor("notification list") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); app.screen("inbox").takeIf { "Il conto e' disponibile" in it } }
        app.tapText("Il conto e' disponibile")
        app.waitFor("notification read") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            app.state().getAsJsonArray("notifications").map { it.asJsonObject }.single { it["id"].asString == "N2" }.takeIf { it["notificaLetta"].asBoolean }
        }
    }
}
