package it.tim.mytim.workers

import android.Manifest
import it.tim.mytim.AppHarness
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

    // The location the user allows at the dashboard's prompt starts the network monitoring, which fetches its token
    @Test
    @Config(shadows = [AppHarness.NoKeyStoreMasterKey::class, AppHarness.PlainEncryptedPreferences::class])
    fun allowedLocationStartsTheMonitoringWithItsToken() {
        // the device's part: the user allowed calls and notifications before, so the start asks nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.POST_NOTIFICATIONS)
        app.loginToHome()
        app.tapText("Consenti posizione")
        app.answerPermissionDialog(allow = true)
        app.waitFor("monitoring token") { MonitoringTokenManager.hasToken(app.main).takeIf { it } }
    }
}
