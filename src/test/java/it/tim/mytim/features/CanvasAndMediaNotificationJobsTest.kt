package it.tim.mytim.features

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import it.tim.mytim.AppHarness
import it.tim.mytim.MainActivity
import it.tim.mytim.features.podcast.PodcastController
import it.tim.mytim.features.podcast.jsinterfaces.PlayPodcast
import it.tim.mytim.features.podcast.player.PlayerController
import org.fenberex.dialmyapp.activities.ViewProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The way back to the call assistant's canvas and the way in from the media notification, run from the program's start. */
@RunWith(AppHarness.HostRunner::class)
class CanvasAndMediaNotificationJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** Like app.waitFor, but lets the main looper's clock run, so delayed posts fire. */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    /** The app opened from the call assistant's canvas goes back to it on exit, telling it not to count a new opening. */
    @Test
    fun exitReturnsToCanvasWithoutOpenEvent() {
        app.loginToHome()
        // the canvas opens the running app with its profile
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?profile=assistente&dmaTransactionId=tx1")))
        app.screen("home from the canvas")
        // the platform's back key on home
        app.main.onBackPressed()
        val canvas = app.waitFor("canvas reopened") {
            generateSequence { shadowOf(app.main).nextStartedActivity }.firstOrNull { it.component?.className == ViewProfileActivity::class.java.name }
        }
        assertEquals("assistente", canvas.data?.getQueryParameter("profile"))
        // under the name the canvas's activities read it
        assertTrue(canvas.getBooleanExtra("noOpenEvent", false))
    }

    /** The tap on the playing episode's media notification brings the app back on its player, through the activity the session names. */
    @Test
    fun mediaNotificationOpensTheApp() {
        app.loginToHome()
        val service = app.mediaSessionService!!.get()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=PODCAST")))
        val page = until("podcast page") { app.find<PodcastController>()?.view?.let { app.views(it) }?.filterIsInstance<WebView>()?.firstOrNull { shadowOf(it).lastLoadedUrl != null } }
        // the catalogue page starts an episode through its bridge, as its script does
        (shadowOf(page).getJavascriptInterface("startPlayer") as PlayPodcast).postMessage("{\"podcast\":\"Voci\",\"title\":\"Episodio uno\",\"guid\":\"ep1\",\"duration\":120,\"enclosure\":\"${app.backend.baseUrl()}podcast/ep1.mp3\"}")
        until("player") { app.controllers().lastOrNull() as? PlayerController }
        val tap = until("session activity") { service.sessions.firstOrNull()?.sessionActivity }
        // the platform's part: it resolves the notification's intent to an activity of the app and hands the intent to it
        val intent = shadowOf(tap).savedIntent
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo
        assertEquals(MainActivity::class.java.name, target?.targetActivity ?: target?.name)
        app.activity!!.newIntent(intent)
        until("player in front") { (app.controllers().lastOrNull() as? PlayerController)?.view?.takeIf { it.isShown } }
    }
}
