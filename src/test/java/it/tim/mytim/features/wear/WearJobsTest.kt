package it.tim.mytim.features.wear

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationManager
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.wearable.MessageEvent
import it.ixdevex.centodiciannove.R
import it.tim.complications.FatturaProviderService
import it.tim.complications.SmsProviderService
import it.tim.mytim.AppHarness
import it.tim.mytim.MainActivity
import it.tim.watchfaces.lineaFissa.DigitalWatchFace
import it.tim.wear.DashboardActivity
import it.tim.wear.DialogActivity
import it.tim.wear.LoaderActivity
import it.tim.wear.SplashActivity
import it.tim.wear.WearEventService
import it.tim.wear.WearMessageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.wearable.WearableHost
import java.lang.reflect.Proxy
import java.time.Duration

/** Wear companion jobs: the watch app asks the phone app over the Wearable message paths, the phone answers from the backend. */
@RunWith(AppHarness.HostRunner::class)
class WearJobsTest {

    private val app = AppHarness()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        app.start()
        newWatchProcess()
    }

    @After
    fun stop() {
        WearableHost.reset()
        app.stop()
    }

    // The watch app starts, finds the phone, asks its status then its dashboard; the phone answers with the favourite line's credit
    @Test
    fun watchDashboardShowsTheFavouriteLinesCredit() {
        app.loginToHome(remember = true)
        pair()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dashboard = watchScreen(DashboardActivity::class.java)
        val texts = app.waitFor("credit on the watch") { texts(dashboard).takeIf { "12,50 €" in it } }
        assertTrue(texts, "3331234567" in texts)
    }

    // A watch app of another version announces an event this phone app doesn't know: the phone's listener ignores it
    @Test
    fun unknownWatchEventIsIgnoredByThePhone() {
        val phone = Robolectric.buildService(it.tim.mytim.features.wear.services.WearMessageService::class.java).create().get()
        phone.onMessageReceived(object : MessageEvent {
            override fun getRequestId() = 1
            override fun getPath() = "/bootServicePath"
            override fun getSourceNodeId() = "node-watch"
            override fun getData() = "WATCH_STARTED".toByteArray()
        })
    }

    // The user makes the fixed line the favourite one on the phone; the watch's bill complication shows its last bill
    @Test
    fun billComplicationShowsTheFavouriteFixedLinesBill() {
        makeTheFixedLineFavourite()
        pair()
        // the watch's system asks the provider for the complication it shows
        val manager = ComplicationManager()
        Robolectric.buildService(FatturaProviderService::class.java).create().get().onComplicationUpdate(7, ComplicationData.TYPE_SHORT_TEXT, manager)
        val bill = app.waitFor("bill on the complication") { manager.getLastData(7)?.shortText?.text?.toString()?.takeIf { it != "--" } }
        assertEquals("34,90€", bill)
    }

    // The watch shows two SMS complications; the system asks for both, and each one shows the line's SMS
    @Test
    fun twoSmsComplicationsAreBothAnswered() {
        app.loginToHome(remember = true)
        pair()
        val manager = ComplicationManager()
        val service = Robolectric.buildService(SmsProviderService::class.java).create().get()
        service.onComplicationUpdate(7, ComplicationData.TYPE_RANGED_VALUE, manager)
        service.onComplicationUpdate(8, ComplicationData.TYPE_RANGED_VALUE, manager)
        val shown = app.waitFor("both SMS complications") { listOf(manager.getLastData(7), manager.getLastData(8)).takeIf { null !in it } }
        assertEquals(shown[0]!!.shortText?.text?.toString(), shown[1]!!.shortText?.text?.toString())
    }

    // The watch shows two bill complications; the system asks for both, and each one shows the fixed line's last bill
    @Test
    fun twoBillComplicationsAreBothAnswered() {
        makeTheFixedLineFavourite()
        pair()
        val manager = ComplicationManager()
        val service = Robolectric.buildService(FatturaProviderService::class.java).create().get()
        service.onComplicationUpdate(7, ComplicationData.TYPE_SHORT_TEXT, manager)
        service.onComplicationUpdate(8, ComplicationData.TYPE_SHORT_TEXT, manager)
        val bills = app.waitFor("both bill complications") { listOf(7, 8).map { manager.getLastData(it)?.shortText?.text?.toString() }.takeIf { it.none { b -> b == null || b == "--" } } }
        assertEquals(listOf("34,90€", "34,90€"), bills)
    }

    // The phone app has no session: the watch asks to log in, and its button opens the app on the phone
    @Test
    fun watchOpensThePhoneApp() {
        // the platform's part: no screen of the phone app is in front
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(context.packageName, 1, null)
            .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        pair()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = watchScreen(DialogActivity::class.java)
        login.findViewById<View>(it.tim.wear.R.id.button_alert).performClick()
        watchScreen(LoaderActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the phone opens its app in front, and the watch says to go on there
        val started = mutableListOf<Intent>()
        app.waitFor("the phone app and the watch's notice") {
            started += generateSequence { shadowOf(context).nextStartedActivity }
            started.takeIf { s -> s.any { it.component?.className == MainActivity::class.java.name } && s.any { it.component?.className == DialogActivity::class.java.name } }
        }
        assertEquals(false, started.first { it.component?.className == MainActivity::class.java.name }.getBooleanExtra("MOVE_TO_BACKGROUND", true))
        assertTrue("MOBILE_LOGIN" in started.first { it.component?.className == DialogActivity::class.java.name }.getStringExtra(DialogActivity.EXTRA_ERROR_RESPONSE)!!)
    }

    // The phone is offline, the watch shows its no-connection alert; its retry searches the phone again and loads
    // the texts the phone sent from its CMS, which the next alert shows; a retry once online brings the dashboard
    @Test
    fun offlinePhoneGivesTheNoConnectionAlertThenRetry() {
        app.loginToHome(remember = true)
        val connectivity = shadowOf(context.getSystemService(android.net.ConnectivityManager::class.java))
        val network = context.getSystemService(android.net.ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        pair()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var alert = watchScreen(DialogActivity::class.java)
        assertTrue("NO_INTERNET_CONNECTION" in alert.intent.getStringExtra(DialogActivity.EXTRA_ERROR_RESPONSE)!!)
        alert.findViewById<View>(it.tim.wear.R.id.button_alert).performClick()
        alert = watchScreen(DialogActivity::class.java)
        assertTrue(texts(alert), "Nessuna connessione | Riprova" in texts(alert))
        connectivity.setActiveNetworkInfo(network)
        alert.findViewById<View>(it.tim.wear.R.id.button_alert).performClick()
        watchScreen(DashboardActivity::class.java)
    }

    // On the watch the user applies the fixed-line face from its settings; the face, fed by the phone, draws the favourite fixed line's last bill
    @Test
    fun fixedLineWatchFaceDrawsTheLastBill() {
        makeTheFixedLineFavourite()
        pair()
        val settings = Robolectric.buildActivity(it.tim.watchfaces.lineaFissa.config.DigitalConfig::class.java).setup().get()
        settings.findViewById<View>(it.tim.watchfaces.R.id.config_apply).performClick()
        val picked = shadowOf(settings).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picked.action)
        assertEquals(DigitalWatchFace::class.java.name, picked.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
        // the watch's wallpaper host: it creates the face's service and engine, hands it a surface over a bitmap and shows it
        val frame = mutableListOf<String>()
        val canvas = object : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) = super.drawText(text, x, y, paint).also { frame += text }
        }
        val surface = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            when (method.name) { "lockCanvas" -> canvas.also { frame.clear() }; "getSurfaceFrame" -> Rect(0, 0, 400, 400); else -> null }
        } as SurfaceHolder
        val engine = Robolectric.buildService(DigitalWatchFace::class.java).create().get().onCreateEngine()
        engine.onCreate(surface)
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 400, 400)
        engine.onVisibilityChanged(true)
        val drawn = app.waitFor("bill on the face") { frame.toList().takeIf { "34,90€" in it } }
        assertTrue(drawn.toString(), context.getString(it.tim.watchfaces.R.string.wear_wf_bill_label) in drawn)
    }

    /** On the phone, the user makes the fixed line the favourite one in the header's line switcher. */
    private fun makeTheFixedLineFavourite() {
        app.loginToHome(remember = true)
        app.waitFor("dashboard") { app.screen("dashboard").takeIf { "12,50" in it } }
        app.tap(R.id.lineChanger)
        fun fixedLineHeart() = app.views().lastOrNull { it.id == R.id.main_container && it.isShown && "0612345678" in texts(it) }?.findViewById<View>(R.id.iv_favorite)
        app.waitFor("fixed line's heart") { fixedLineHeart() }.performClick()
        app.waitFor("fixed line marked favourite") { fixedLineHeart()?.takeUnless { it.isClickable } }
    }

    /** The host's part: the phone running this app is paired with a watch running the watch app (its listener services by the paths its manifest names). */
    private fun pair() {
        WearableHost.pairPhone(context, "node-phone", "it.tim.mytim")
        WearableHost.pairWatch("node-watch", mapOf(
            WearMessageService::class.java to arrayOf("/servicePath", "/complicationPath"),
            WearEventService::class.java to arrayOf("/eventPath", "/bootServicePath")),
            "it.tim.wear", "it.tim.watchfaces", "it.tim.complications")
    }

    /** The next activity started that matches, as the platform would start it. */
    private fun startedActivity(what: String, match: (Intent) -> Boolean): Intent =
        app.waitFor(what) { generateSequence { shadowOf(context).nextStartedActivity }.firstOrNull(match) }

    /** The watch app's next screen, shown as the watch's platform shows it. */
    private fun <T : Activity> watchScreen(type: Class<T>): T {
        val intent = startedActivity("watch screen") { it.component?.className?.startsWith("it.tim.wear.") == true }
        assertEquals(type.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("[watch ${type.simpleName}] " + texts(screen.window.decorView))
        return screen
    }

    private fun texts(screen: Activity) = texts(screen.window.decorView)

    private fun texts(v: View): String = if (v is ViewGroup) (0 until v.childCount).joinToString(" | ") { texts(v.getChildAt(it)) }
        else (v as? TextView)?.takeIf { it.isShown }?.text?.toString().orEmpty()

    /** Each run is a new process of the watch app and the phone app's link to it: their singletons start again. */
    private fun newWatchProcess() {
        listOf(it.tim.wear.features.managers.ConnectorManager::class.java to "mInstance",
            it.tim.wear.features.managers.ComplicationConnectorManager::class.java to "mInstance",
            it.tim.wear.features.managers.ChronometerManager::class.java to "mInstance",
            it.tim.wear.features.managers.SessionManager::class.java to "mInstance",
            it.tim.wear.features.managers.SharedManager::class.java to "mInstance",
            it.tim.wear.features.managers.SharedManager::class.java to "sharedPref",
            it.tim.wear.utils.cache.WearCache::class.java to "mWearCache",
            it.tim.wear.utils.cache.ResponseCache::class.java to "mResponseCache",
            it.tim.wear.common.CopyManager::class.java to "mInstance",
            ConnectorManager::class.java to "instance",
        ).forEach { (type, name) -> type.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
    }
}
