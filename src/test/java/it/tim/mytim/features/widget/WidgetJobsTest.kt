package it.tim.mytim.features.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.MainActivity
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerController
import it.tim.mytim.shared.view_utils.DimensionUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Widget jobs: a widget placed on the home screen logs in, takes the chosen line and shows its credit and bundles; its tap opens the app. */
@RunWith(AppHarness.HostRunner::class)
class WidgetJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun placedWidgetLogsInAndShowsTheChosenLinesCredit() {
        // the app was used before: its legal gate is accepted, no session is kept
        app.launch()
        app.openLoginPage()
        app.activity!!.pause().stop().destroy()
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // the launcher's part: the widget is placed, and its configuration activity is started for it
        val id = widgets.createWidget(MyTimWidgetProviderSmall::class.java, R.layout.widget_mytim_small)
        val configuration = Robolectric.buildActivity(MyTimWidgetConfigurationActivitySmall::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val login = shadowOf(configuration.get()).nextStartedActivityForResult

        // the user logs in from the widget and picks the line
        app.activity = Robolectric.buildActivity(MainActivity::class.java, login.intent).setup()
        app.openLoginPage().postMessage("{\"email\":\"mario.rossi@example.it\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        app.waitFor("line picker") { app.find<WidgetLinePickerController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
        app.screen("line picker")
        app.tap(R.id.btn_confirm)
        val result = app.waitFor("widget result") { shadowOf(app.main).resultIntent }

        // the activity's result comes back to the configuration, whose update reaches the provider as the platform delivers it
        shadowOf(configuration.get()).receiveResult(login.intent, android.app.Activity.RESULT_OK, result)
        val update = shadowOf(context).broadcastIntents.last { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        MyTimWidgetProviderSmall().onReceive(context, update)
        val credit = app.waitFor("credit on the widget") {
            widgets.getViewFor(id).findViewById<TextView>(R.id.tv_credit)?.text?.toString()?.takeIf { it.isNotBlank() }
        }
        assertEquals("Credito 12,50 euro", credit)
    }

    @Test
    fun largerWidgetShowsTheLinesBundlesAndItsTapOpensTheAppOnThatLine() {
        app.launch()
        app.openLoginPage()
        app.activity!!.pause().stop().destroy()
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // the launcher places the large widget with its size, and starts its configuration
        val id = widgets.createWidget(MyTimWidgetProviderBig::class.java, R.layout.widget_mytim_big)
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 300) })
        val configuration = Robolectric.buildActivity(MyTimWidgetConfigurationActivityBig::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val login = shadowOf(configuration.get()).nextStartedActivityForResult
        app.activity = Robolectric.buildActivity(MainActivity::class.java, login.intent).setup()
        app.openLoginPage().postMessage("{\"email\":\"mario.rossi@example.it\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        app.waitFor("line picker") { app.find<WidgetLinePickerController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
        app.tap(R.id.btn_confirm)
        shadowOf(configuration.get()).receiveResult(login.intent, android.app.Activity.RESULT_OK, app.waitFor("widget result") { shadowOf(app.main).resultIntent })
        MyTimWidgetProviderBig().onReceive(context, shadowOf(context).broadcastIntents.last { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE })

        // the line's three bundles are drawn as one chart image, a row each
        val bundles = app.waitFor("bundles on the widget") {
            widgets.getViewFor(id).findViewById<ViewGroup>(R.id.ll_counters_aggregate_case).takeIf { it.visibility == View.VISIBLE && it.childCount > 0 }
        }
        val chart = ((bundles.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(3 * DimensionUtils.dpToPx(35), chart.height)
        val line = widgets.getViewFor(id).findViewById<TextView>(R.id.tv_msisdn).text.toString()

        // the user taps the widget's data: the launcher fires its intent, which opens the app's dashboard on that line
        app.activity!!.pause().stop().destroy()
        widgets.getViewFor(id).findViewById<View>(R.id.rl_data_container).performClick()
        val open = shadowOf(context).nextStartedActivity
        assertEquals("DASHBOARD" to line, open.data!!.getQueryParameter("section") to open.data!!.getQueryParameter("msisdn"))
        app.activity = Robolectric.buildActivity(MainActivity::class.java, open).setup()
        app.openLoginPage().postMessage("{\"email\":\"mario.rossi@example.it\",\"password\":\"Prova.2026\",\"ricordami\":false}")
        app.waitFor("home") { app.find<HomeController>() ?: run { app.tap(R.id.touchIdToolbarSkip); null } }
        app.waitFor("the line's offer on home") { app.screen("opened from the widget").takeIf { "Offerta Giga 100" in it } }
    }

    @Test
    fun widgetOfACustomerWithLandlinesOnlyShowsItsNoMobileLineState() {
        // the customer's lines are landlines only; logged in to the app, the user places the widget
        app.state().getAsJsonArray("lines").asList().removeIf { it.asJsonObject.getAsJsonObject("sim").get("ambito").asString == "Mobile" }
        app.loginToHome()
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(MyTimWidgetProviderBig::class.java, R.layout.widget_mytim_big)
        MyTimWidgetProviderBig().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        val message = app.waitFor("the landline message") {
            widgets.getViewFor(id).findViewById<TextView>(R.id.tv_msg).takeIf { it.visibility == View.VISIBLE && it.text.isNotBlank() }
        }
        assertEquals(context.getString(R.string.widget_landline_error), message.text.toString())
    }

    @Test
    fun widgetWithoutSessionShowsItsLogInStateWhoseTapStartsTheConfiguration() {
        // no one has logged in: an update of a placed widget asks for the log-in, and its message opens the configuration
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(MyTimWidgetProviderBig::class.java, R.layout.widget_mytim_big)
        MyTimWidgetProviderBig().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)).putExtra("refresh_from_user", true))
        val message = app.waitFor("log-in state") {
            widgets.getViewFor(id).findViewById<TextView>(R.id.tv_msg).takeIf { it.visibility == View.VISIBLE && it.text.isNotBlank() }
        }
        assertEquals(context.getString(R.string.widget_save_credentials), message.text.toString())
        message.performClick()
        assertEquals(MyTimWidgetConfigurationActivityBig::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun configurationTurnedDuringItsLogInAndThenLeftClosesCancelled() {
        // the launcher starts the configuration of a placed widget, which opens the log-in; the screen turns meanwhile
        val context = RuntimeEnvironment.getApplication()
        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(MyTimWidgetProviderBig::class.java, R.layout.widget_mytim_big)
        val configuration = Robolectric.buildActivity(MyTimWidgetConfigurationActivityBig::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val login = shadowOf(configuration.get()).nextStartedActivityForResult
        configuration.recreate()
        assertNull(shadowOf(configuration.get()).nextStartedActivityForResult)
        // the user leaves the log-in with back: the configuration closes and tells the launcher
        shadowOf(configuration.get()).receiveResult(login.intent, android.app.Activity.RESULT_CANCELED, null)
        assertTrue(configuration.get().isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(configuration.get()).resultCode)
    }
}
