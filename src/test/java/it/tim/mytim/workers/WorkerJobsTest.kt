package it.tim.mytim.workers

import it.tim.mytim.AppHarness
import it.tim.mytim.selfservice.CanvasTokenManager
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Background jobs the app hands WorkManager: third-party tokens after login. */
@RunWith(AppHarness.HostRunner::class)
class WorkerJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun loginFetchesTheCallAssistantToken() {
        app.loginToHome()
        app.waitFor("call-assistant token") { CanvasTokenManager.hasValidToken(app.main).takeIf { it } }
    }
}
