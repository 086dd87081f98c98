package it.tim.mytim.features.bills

import android.content.Intent
import android.net.Uri
import android.os.Looper
import it.tim.mytim.AppHarness
import it.tim.mytim.features.switchlines.SwitchLinesController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of groups E (bills, direct debit) and F (top-up, wallet, payments), run from the program's start. */
@RunWith(AppHarness.HostRunner::class)
class PaymentsJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** The platform hands MainActivity the app's link; home opens the section after its short delay. */
    private fun open(section: String) =
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=$section")))

    /** Like app.waitFor, but lets the main looper's clock run, so delayed posts (section opening) fire. */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    /** E1: a bills link while the mobile line is selected asks for the line; the fixed line's bills show, the last one first. */
    @Test
    fun billsOfTheChosenFixedLine() {
        app.loginToHome()
        open("INVOICE")
        until("line choice") { app.find<SwitchLinesController>() }
        app.tapText("0612345678")
        val bills = until("bills") { app.screen("bills").takeIf { "Conto Dicembre 2026" in it } }
        assertTrue(bills, "06 12345678 | Conto Dicembre 2026 | RA12345601" in bills && "34,90 € | 34,90 € | Da pagare" in bills)
        // the line-change notice times out, as it would while the user reads the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }
}
