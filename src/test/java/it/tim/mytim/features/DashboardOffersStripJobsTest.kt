package it.tim.mytim.features

import android.Manifest
import android.os.Looper
import android.os.PowerManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.features.newDashboard.NewDashboardController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The dashboard's offers strip, from login. */
@RunWith(AppHarness.HostRunner::class)
class DashboardOffersStripJobsTest {

    private val app = AppHarness()

    @Before
    fun start() {
        app.start()
        // The device's part: the user granted location and the battery exemption before, so the dashboard asks neither
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
    }

    @After
    fun stop() = app.stop()

    // The CMS turns the dashboard's offers on: the line's offers show as a strip of cards side by side, each leaving
    // the next one peeking in
    @Test
    fun dashboardOffersStrip() {
        app.backend.publishString("Dashboard_Offers_Enabled", "Y")
        app.loginToHome()
        val offers = app.waitFor("offers on the dashboard") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            app.find<NewDashboardController>()?.view?.findViewById<RecyclerView>(R.id.offers)?.takeIf { it.isShown && it.childCount > 1 }
        }
        val (first, second) = offers.getChildAt(0) to offers.getChildAt(1)
        assertEquals(first.top, second.top)
        assertTrue(second.left >= first.right)
        assertEquals((offers.measuredWidth * 0.86).toInt(), first.width)
    }
}
