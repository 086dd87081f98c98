package it.tim.mytim

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The program's start under Robolectric against the stub backend: launcher intent -> MainActivity -> splash ->
 * legal gate -> login page (its JavaScript bridge posts the seeded credentials as the page would) -> home.
 * Run alone it prints the texts of each screen: `mvn -Dtest=StartChainTest test`.
 */
@RunWith(AppHarness.HostRunner::class)
class StartChainTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun launcherLeadsThroughLoginToHome() {
        app.loginToHome()
        // the home shell shows the first seeded line with its credit from the backend
        val home = app.waitFor("credit on home") { app.screen("home").takeIf { "12,50" in it } }
        assertTrue(home, "39 31234567" in home && "12,50" in home)
    }
}
