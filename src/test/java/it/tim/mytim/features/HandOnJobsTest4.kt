package it.tim.mytim.features

import android.content.Intent
import android.net.Uri
import it.tim.mytim.AppHarness
import org.fenberex.dialmyapp.activities.ViewProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs whose value was handed on under one name and read under another, run from the program's start. */
@RunWith(AppHarness.HostRunner::class)
class HandOnJobsTest4 {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** C1: the app opened from the call assistant's canvas goes back to it on exit, telling it not to count a new opening. */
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
}
