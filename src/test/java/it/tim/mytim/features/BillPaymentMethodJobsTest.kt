package it.tim.mytim.features

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.AppHarness
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.switchlines.SwitchLinesController
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The bill payment's method choice, run from the program's start. */
@RunWith(AppHarness.HostRunner::class)
class BillPaymentMethodJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** Like app.waitFor, but lets the main looper's clock run, so delayed posts fire. */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    /** The unpaid bill's payment page, opened from the bills link, the fixed line chosen and "Paga ora". */
    private fun billPaymentPage(): BillPaymentController {
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=INVOICE")))
        // the line is asked while another one is selected
        if (until("line choice or bills") { app.find<SwitchLinesController>() ?: app.screen("bills").takeIf { "Paga ora" in it } } is SwitchLinesController) {
            app.tapText("0612345678")
            until("bills") { app.screen("bills").takeIf { "Paga ora" in it } }
        }
        app.tapText("Paga ora")
        return until("pay button") { app.find<BillPaymentController>()?.takeIf { it.payButton.isShown && it.payButton.isEnabled } }
    }

    /** The saved card chosen in the bill payment's method list is the method its payment page then shows. */
    @Test
    fun billPaymentWithChosenSavedCard() {
        app.loginToHome()
        val page = billPaymentPage()
        app.views(page.view!!).filterIsInstance<PaymentMethodFilledView>().first { it.isShown }.rootLayout2.performClick()
        until("method list") { app.find<UserPaymentListController>()?.view?.findViewById<RecyclerView>(R.id.recycler_payments)?.takeIf { it.childCount > 0 } }
        app.tapText("**** **** **** 1234")
        until("back on the bill's page") { (app.find<UserPaymentListController>() == null).takeIf { it } }
        // the bill's payment page opened again shows the method kept
        val again = billPaymentPage()
        until("card in the payment box") { (again.paymentMethodView as? PaymentMethodFilledView)?.cardNumberText?.text?.toString()?.takeIf { it == "**** **** **** 1234" } }
    }
}
