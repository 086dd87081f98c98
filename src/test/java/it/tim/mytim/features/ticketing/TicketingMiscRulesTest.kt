package it.tim.mytim.features.ticketing

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import it.ixdevex.centodiciannove.R
import it.tim.mytim.features.ticketing.common.zoneColor
import it.tim.mytim.features.widget.custom_view.ProgressWidgetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingMiscRulesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    // Rule: a zone number with no colour of its own (24, 26 ...) is drawn black; listed zones get
    // theirs; every zone colour is drawn at alpha 100.
    @Test
    fun zoneWithoutOwnColourFallsBackToBlack() {
        val black = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.black), 100)
        assertEquals(black, "24".zoneColor(context))
        assertNotEquals(black, "1".zoneColor(context))
    }

    // Rule: widget progress above 100 is held at 100; a negative value hides the bar and keeps the last value.
    @Test
    fun widgetProgressClampsAndHidesOnNegative() {
        val bar = ProgressWidgetView(context)
        bar.progressValue = 150
        assertEquals(100, bar.progressValue)
        bar.progressValue = -1
        assertEquals(View.GONE, bar.visibility)
        assertEquals(100, bar.progressValue)
    }
}
