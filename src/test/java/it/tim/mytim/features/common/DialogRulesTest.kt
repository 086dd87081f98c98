package it.tim.mytim.features.common

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import it.ixdevex.centodiciannove.R
import it.tim.mytim.extensions.containsController
import it.tim.mytim.features.common.dialog.MovementsDialogController
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel.Detail
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Rules of the dialogs the jobs open, shown on a router of their own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogRulesTest {

    // Rule: the movements dialog lists each field of the detail once, also when its view is made
    // again (another screen over it, then back to it).
    @Test
    fun movementsDialogListsEachFieldOnceAfterItsViewIsMadeAgain() {
        val router = router()
        val detail = Detail("Dettaglio", sectionList = mutableListOf(
            Section(mutableListOf(arrayOf("Costo", "1,00 euro"), arrayOf("Data", "01/02/2026")))), type = 1)
        val dialog = MovementsDialogController.create(detail)
        router.pushController(RouterTransaction.with(dialog))
        router.pushController(RouterTransaction.with(Blank()))
        router.popCurrentController()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, dialog.binding!!.textRv.adapter!!.itemCount)
    }

    // Rule: asking whether a dialog is on the stack only reports it; the dialog stays shown.
    @Test
    fun presenceCheckLeavesTheDialogOnTheStack() {
        val router = router()
        val dialog = Blank()
        router.pushController(RouterTransaction.with(dialog))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(router.backstack[0].controller.containsController(dialog))
        assertEquals(listOf(dialog), router.backstack.drop(1).map { it.controller })
    }

    private fun router(): Router {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MyTIM)
        val container = FrameLayout(activity).also(activity::setContentView)
        return Conductor.attachRouter(activity, container, null).apply { setRoot(RouterTransaction.with(Blank())) }
    }

    class Blank : Controller() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: android.os.Bundle?): View =
            FrameLayout(inflater.context)
    }
}
