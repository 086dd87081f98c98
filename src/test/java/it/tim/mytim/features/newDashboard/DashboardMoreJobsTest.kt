package it.tim.mytim.features.newDashboard

import android.Manifest
import android.os.PowerManager
import it.tim.mytim.AppHarness
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesController
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** More jobs of the home shell and dashboard group, each from login through the program's own routing. */
@RunWith(AppHarness.HostRunner::class)
class DashboardMoreJobsTest {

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

    // C3: a user whose lines are all ceased gets the dashboard without lines: the order being tracked and the quick actions
    @Test
    fun dashboardWithoutLinesShowsTheOrder() {
        app.loginToHome(email = "giulia.bianchi@example.it")
        app.waitFor("dashboard without lines") { app.find<DashboardNoLinesController>() }
        app.waitFor("order and quick actions") {
            app.screen("dashboard without lines").takeIf { "Stato dell'ordine" in it && "ORD-9120" in it && "Nuova SIM" in it && "Per iniziare" in it }
        }
    }
}
