package it.tim.mytim.features.myline

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import it.tim.mytim.AppHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of groups D (my line) and G (movements), each run from login through the app's own section links. */
@RunWith(AppHarness.HostRunner::class)
class LineJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    private fun open(section: String) {
        app.loginToHome()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=$section")))
    }

    /** Waits while the app's clock runs (its links and screens open after short delays). */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what, 20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    private fun texts() = app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() }

    /** Waits until the screen shows [text]; returns all it shows. */
    private fun shows(text: String): String = until("'$text' shown") { texts().takeIf { text in it } }.also { println("[$text] $it") }

    private fun tapText(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().last { it.isShown && it is TextView && it.text.toString() == text }.performClick()
    }

    @Test
    fun g1MovementsShowCreditsAndDebits() {
        open("MOVEMENTS")
        // the summary of the period, computed by the backend from the line's movements
        assertTrue(shows("Ricariche e bonus").contains("10,00 €"))
    }

    @Test
    fun d1LineShowsItsOffers() {
        open("MYLINE")
        // the offers tab lists the line's offer cards under the section the backend names
        assertTrue(shows("Le tue offerte").contains("Offerta Giga 100 | Attiva"))
    }
}
