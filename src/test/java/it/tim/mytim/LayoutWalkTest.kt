package it.tim.mytim

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.NotificationDialogController
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.menu.MenuController
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The walk from the launcher to home and its tabs on a 360 x 740 dp phone, drawn with native graphics: each control is
 * reached by a finger's touch at its centre, and the walk fails on a control that is 0 px, not wholly on the window or
 * covered there by another view.
 */
@RunWith(AppHarness.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class LayoutWalkTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun at(v: View) = IntArray(2).also(v::getLocationInWindow)

    /** The view a touch at (x, y) reaches: the topmost shown clickable one, in the order the window hands the touch on. */
    private fun hit(v: View, x: Float, y: Float): View? {
        val a = at(v)
        if (v.visibility != View.VISIBLE || x < a[0] || y < a[1] || x >= a[0] + v.width || y >= a[1] + v.height) return null
        val children = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt).sortedBy { it.z }.asReversed() }.orEmpty()
        return children.firstNotNullOfOrNull { hit(it, x, y) } ?: v.takeIf { it.isClickable || it.isLongClickable }
    }

    /** A finger's touch at the centre of the control [id] shown in [screen], after the click debounce. */
    private fun touch(id: Int, screen: View = app.main.window.decorView) {
        settle()
        val name = app.main.resources.getResourceEntryName(id)
        val v = app.waitFor("control $name") { app.views(screen).lastOrNull { it.id == id && it.isShown } }
        val window = app.main.window.decorView
        val a = at(v)
        val seen = Rect().also { v.getGlobalVisibleRect(it) }
        val where = "$name at ${a[0]},${a[1]} ${v.width}x${v.height} px (seen ${seen.toShortString()}) on a ${window.width}x${window.height} px window"
        assertTrue("$where: 0 px", v.width > 0 && v.height > 0)
        val top = window.rootWindowInsets?.getInsets(android.view.WindowInsets.Type.statusBars())?.top ?: 0
        assertTrue("$where: not wholly on the window below the status bar", a[0] >= 0 && a[1] >= top && a[0] + v.width <= window.width && a[1] + v.height <= window.height)
        assertTrue("$where: partly hidden by its parents", seen.width() == v.width && seen.height() == v.height)
        val x = a[0] + v.width / 2f
        val y = a[1] + v.height / 2f
        val reached = hit(window, x, y)
        assertTrue("$where: the touch at its centre reaches ${reached?.let { it.javaClass.simpleName + " " + (if (it.id > 0) app.main.resources.getResourceEntryName(it.id) else "") }}", reached === v)
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { app.main.dispatchTouchEvent(it) }.recycle()
        }
        settle()
    }

    @Test
    fun launcherToHomeAndItsTabsByTouch() {
        app.launch()
        // splash, then the legal gate (terms, privacy, consents and the permissions notice, answered as AppHarness does) and
        // the login chooser: the control of each screen shown is touched once
        val controls = listOf(R.id.acceptBtn, R.id.button, R.id.chooserLogin)
        fun controlIn(screen: View) = controls.firstOrNull { id -> app.views(screen).any { it.id == id && it.isShown } }
        var last: Any? = null
        while (true) {
            // a touch that led nowhere (seen once under load on the consents screen, after the permissions notice) is made again, as the user taps again
            var unchanged = 0
            val screen = app.waitFor("the next step") {
                settle()
                app.find<LoginController>() ?: app.controllers().lastOrNull()?.takeIf { c -> (c !== last || ++unchanged % 10 == 0) && c.view?.let(::controlIn) != null }
            }
            if (screen is LoginController) break
            app.screen(screen.javaClass.simpleName)
            touch(controlIn(screen.view!!)!!, screen.view!!)
            last = screen
        }
        // the login page's JavaScript bridge posts the seeded credentials as the page would
        val page = app.waitFor("login web view") { app.views().filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null } }
        (shadowOf(page).getJavascriptInterface("goToLogin") as LoginController.LogInInterface)
            .postMessage("{\"email\":\"mario.rossi@example.it\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        // the biometric offer, skipped
        touch(R.id.touchIdToolbarSkip)
        app.waitFor("home") { settle(); app.find<HomeController>() }
        // the notices shown over home at the start, closed
        var quiet = 0
        app.waitFor("start-up notices closed") {
            settle()
            val notice = app.controllers().lastOrNull { it is AppUpdateDialogController || it is NotificationDialogController }
            notice?.let { touch(if (it is AppUpdateDialogController) R.id.button else R.id.icon_close, it.view!!) }
            quiet = if (notice == null) quiet + 1 else 0
            quiet.takeIf { it > 6 }
        }
        // each tab of the bottom bar; the last one opens the side menu
        val bar = app.views().filterIsInstance<BottomNavigationView>().first { it.isShown }
        for (item in (0 until bar.menu.size()).map(bar.menu::getItem).filter { it.isVisible }) {
            touch(item.itemId)
            app.waitFor("tab ${item.title} chosen") { settle(); item.isChecked.takeIf { it } }
            app.screen("tab ${item.title}")
        }
        app.waitFor("side menu") { app.find<MenuController>() }
    }
}
