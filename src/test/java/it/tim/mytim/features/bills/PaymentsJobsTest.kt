package it.tim.mytim.features.bills

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import it.ixdevex.centodiciannove.R
import com.google.android.material.R as MR
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import it.tim.mytim.AppHarness
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleController
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView
import it.tim.mytim.features.common.dialog.DialogDeletePaymentMethodController
import it.tim.mytim.features.common.dialog.DialogOptionPaymentMethodController
import android.widget.TextView
import it.tim.mytim.features.topupsim.sections.ricaricard.TopUpSimRicaricardController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodController
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.bills.section.billreport.BillReportController
import it.tim.mytim.features.bills.section.billpdfviewer.BillPDFViewerController
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailController
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFController
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberController
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledController
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestController
import it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation.DomiciliationConfirmController
import it.tim.mytim.features.bills.section.domiciliation.sections.enabled.DomiciliationEnabledController
import it.tim.mytim.features.common.dialog.confirm.DialogConfirmController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouController
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouControllerBillPayment
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.NotificationDialogController
import it.tim.mytim.features.switchlines.SwitchLinesController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of groups E (bills, direct debit) and F (top-up, wallet, payments), run from the program's start. */
@RunWith(AppHarness.HostRunner::class)
class PaymentsJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** The platform hands MainActivity the app's link; home opens the section after its short delay. */
    private fun open(section: String) =
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=$section")))

    /** Like app.waitFor, but lets the main looper's clock run, so delayed posts (section opening) fire. */
    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    /** Home, once the notices shown over it at start are closed. */
    private fun home() {
        app.loginToHome()
        closeNotices()
    }

    /** Closes, as a user would, the notices shown over the screen (a notification's preview, an update offer). */
    private fun closeNotices() {
        var quiet = 0
        until("start-up notices closed") {
            val notice = app.controllers().lastOrNull { it is AppUpdateDialogController || it is NotificationDialogController }
            notice?.view?.findViewById<View>(if (notice is AppUpdateDialogController) R.id.button else R.id.icon_close)?.performClick()
            quiet = if (notice == null) quiet + 1 else 0
            quiet.takeIf { it > 6 }
        }
    }

    /** The bills of the fixed line, opened from home's bills link and the line choice; returns the texts shown. */
    private fun fixedLineBills(): String {
        home()
        open("INVOICE")
        until("line choice") { app.find<SwitchLinesController>() }
        app.tapText("0612345678")
        return until("bills") { app.screen("bills").takeIf { "Conto Dicembre 2026" in it } }
    }

    /** The fixed line's bill with this number, as the stub backend holds it. */
    private fun bill(number: String) =
        line("0612345678").getAsJsonArray("bills").map { it.asJsonObject }.first { it.get("numeroFattura").asString == number }

    /** A bills link while the mobile line is selected asks for the line; the fixed line's bills show, the last one first, with no notice coming back over them. */
    @Test
    fun billsOfTheChosenFixedLine() {
        val bills = fixedLineBills()
        assertTrue(bills, "06 12345678 | Gestione linea | Fatture | Addebito diretto | Conto Dicembre 2026 | Numero | RA12345601" in bills && "Importo | 34,90 € | Importo residuo | 34,90 € | Stato | Da pagare" in bills)
        // the chosen line's home may show its notice before the bills replace it (the race of its requests with the section's delay); the user closes it
        closeNotices()
        // the line-change notice times out, as it would while the user reads the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // home's notices, closed once, don't come back over the bills
        assertTrue(app.controllers().none { it is AppUpdateDialogController || it is NotificationDialogController })
    }

    /** The account's line with this number, as the stub backend holds it. */
    private fun line(msisdn: String) =
        app.state().getAsJsonArray("lines").map { it.asJsonObject }.first { it.getAsJsonObject("sim").get("msisdn").asString == msisdn }

    /** The top-up link opens the mobile line's top-up; 20 euro paid with the saved card reach the line's credit. */
    @Test
    fun topUpOfTheMobileLine() {
        home()
        open("TOPUP")
        until("amounts") { app.find<TopUpSimSingleController>()?.view?.findViewById<RecyclerView>(R.id.recycler_amounts)?.takeIf { it.childCount > 0 } }
        closeNotices()
        app.tapText("20")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().last { it.id == R.id.btn_topup && it.isShown }.performClick()
        until("thank you") { app.find<ThankYouController>() }
        assertEquals("32,50", line("3331234567").get("credit").asString)
    }

    /** "Paga ora" on the unpaid bill opens its payment with the saved method; paying settles it in the backend. */
    @Test
    fun payBillWithSavedMethod() {
        fixedLineBills()
        app.tapText("Paga ora")
        val pay = until("pay button") { app.find<BillPaymentController>()?.payButton?.takeIf { it.isShown && it.isEnabled } }
        assertTrue(app.screen("bill payment").contains("Conto Dicembre 2026"))
        pay.performClick()
        until("thank you") { app.find<ThankYouControllerBillPayment>() }
        assertEquals("0,00", bill("RA12345601").get("importoResiduo").asString)
    }

    /** "Segnala pagamento" on the unpaid bill, a channel and the day paid chosen, records the report in the backend. */
    @Test
    fun reportBillPayment() {
        fixedLineBills()
        app.tapText("Segnala pagamento")
        val report = until("report form") { app.find<BillReportController>()?.view }
        report.findViewById<View>(R.id.radio_channel1).performClick()
        report.findViewById<View>(R.id.billReportDateInput).performClick()
        // the date picker: its keyboard entry, a day already past, confirmed
        val picker = until("date picker") { (app.main.supportFragmentManager.findFragmentByTag("date_picker_bill") as? MaterialDatePicker<*>)?.view }
        picker.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<TextInputLayout>(MR.id.mtrl_picker_text_input_date).editText!!.setText("10/12/2026")
        picker.findViewById<View>(MR.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        report.findViewById<View>(R.id.report_btn).performClick()
        until("report sent") { app.find<DisableEditThankYouController>() }
        assertEquals("Pagamento segnalato", bill("RA12345601").get("statoPagamento").asString)
    }

    /** The fixed line's direct debit, a bank account chosen and its IBAN entered, activates the debit of the fixed line's bills. */
    @Test
    fun directDebitByBankAccount() {
        // the fixed line chosen (through its bills), then its line page
        fixedLineBills()
        open("MYLINE&msisdn=0612345678")
        until("line page") { app.screen("line").takeIf { "Domiciliazione" in it } }
        app.tapText("Domiciliazione")
        until("debit choice") { app.find<DomiciliationDisabledController>() }
        app.tapText("Conto corrente (IBAN)")
        app.tapText("Conferma")
        val form = until("IBAN form") { app.find<DomiciliationIbanNewRequestController>()?.view }
        form.findViewById<EditText>(R.id.et_iban).setText("IT60X0542811101000000123456")
        until("IBAN accepted") { form.findViewById<View>(R.id.btn_next).takeIf { it.isEnabled } }.performClick()
        until("debit active") { app.find<DisableEditThankYouController>() }
        assertEquals("IT60X0542811101000000123456", line("0612345678").getAsJsonObject("domiciliation").get("iban").asString)
    }

    /** The profile's payment-methods link lists the card the backend's wallet holds, masked. */
    @Test
    fun paymentMethodsWallet() {
        home()
        open("PROFILE_MDP")
        until("payment methods") { app.find<UserPaymentListController>()?.let { app.screen("wallet") }?.takeIf { "**** **** **** 1234" in it } }
    }

    /** The voucher tile, a scratch-card code entered and the top-up confirmed, puts the voucher's credit on the line. */
    @Test
    fun voucherTopUp() {
        home()
        open("TOPUP")
        val amounts = until("amounts") { app.find<TopUpSimSingleController>()?.view?.findViewById<RecyclerView>(R.id.recycler_amounts)?.takeIf { it.childCount > 0 } }
        closeNotices()
        // the voucher tile is the list's last
        amounts.scrollToPosition(amounts.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        amounts.getChildAt(amounts.childCount - 1).performClick()
        val code = until("code page") { app.find<TopUpSimRicaricardController>()?.view }
        code.findViewById<EditText>(R.id.edt_code).setText("4411223344556677")
        code.findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        until("top-up button") { app.views().lastOrNull { it.id == R.id.btn_topup && it.isShown && it.isEnabled } }.performClick()
        until("thank you") { app.find<ThankYouController>() }
        assertEquals("22,50", line("3331234567").get("credit").asString)
    }

    /** A voucher code typed in full and then deleted leaves the code page's confirm off. */
    @Test
    fun voucherCodeDeleted() {
        home()
        open("TOPUP")
        val amounts = until("amounts") { app.find<TopUpSimSingleController>()?.view?.findViewById<RecyclerView>(R.id.recycler_amounts)?.takeIf { it.childCount > 0 } }
        closeNotices()
        amounts.scrollToPosition(amounts.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        amounts.getChildAt(amounts.childCount - 1).performClick()
        val code = until("code page") { app.find<TopUpSimRicaricardController>()?.view }
        code.findViewById<EditText>(R.id.edt_code).setText("4411223344556677")
        code.findViewById<EditText>(R.id.edt_code).setText("")
        assertFalse(code.findViewById<View>(R.id.btn_confirm).isEnabled)
    }

    /** The card's options, delete and its confirmation, remove the card from the backend's wallet. */
    @Test
    fun deletePaymentMethod() {
        home()
        open("PROFILE_MDP")
        val number = until("payment methods") { app.find<UserPaymentListController>()?.let { app.views() }?.firstOrNull { it is TextView && it.text.toString() == "**** **** **** 1234" } }
        // the card row's option icon
        generateSequence(number.parent as View?) { it.parent as? View }.first { it.findViewById<View>(R.id.rightIconClickArea) != null }
            .findViewById<View>(R.id.rightIconClickArea).performClick()
        until("delete option") { app.find<DialogOptionPaymentMethodController>()?.view?.findViewById<View>(R.id.deleteBtn) }.performClick()
        until("delete confirmation") { app.find<DialogDeletePaymentMethodController>()?.view?.findViewById<View>(R.id.accept_btn) }.performClick()
        until("card deleted") { app.state().getAsJsonObject("wallet").getAsJsonArray("methods").takeIf { it.size() == 1 } }
        assertEquals("BA-0002", app.state().getAsJsonObject("wallet").getAsJsonArray("methods")[0].asJsonObject.getAsJsonObject("billingData").get("billAccntId").asString)
    }

    /** The fixed line's active debit (as the activation leaves it) opened from its line page, then one of its actions chosen. */
    private fun directDebitAction(action: String) {
        val debit = com.google.gson.JsonObject().apply { addProperty("type", "SDD"); addProperty("iban", "IT60X0542811101000000123456"); addProperty("billingId", "888012345678") }
        line("0612345678").add("domiciliation", debit)
        fixedLineBills()
        open("MYLINE&msisdn=0612345678")
        until("line page") { app.screen("line").takeIf { "Domiciliazione" in it } }
        app.tapText("Domiciliazione")
        until("active debit") { app.find<DomiciliationEnabledController>()?.let { app.screen("debit") }?.takeIf { "IT60X0542811101000000123456" in it } }
        app.tapText("Gestisci")
        app.tapText(action)
    }

    /** Revoking the active debit from its confirm page leaves the backend without it, and thanks the user. */
    @Test
    fun revokeDirectDebit() {
        directDebitAction("Revoca")
        until("revoke confirm") { app.find<DomiciliationConfirmController>()?.view }.findViewById<View>(R.id.btn_confirm).performClick()
        until("debit revoked") { line("0612345678").get("domiciliation").takeIf { it.isJsonNull } }
        until("thank you") { app.find<DisableEditThankYouController>() }
    }

    /** A change of the debit, confirmed in its notice, withdraws the active one so a new one can be asked. */
    @Test
    fun modifyDirectDebit() {
        directDebitAction("Modifica")
        until("modify notice") { app.find<DialogConfirmController>()?.view }.findViewById<View>(R.id.accept_btn).performClick()
        until("debit withdrawn") { app.find<DisableEditThankYouController>() }
        assertTrue(line("0612345678").get("domiciliation").isJsonNull)
    }

    /** The debit link, the fixed line chosen, opens the bills' debit tab with the active debit and its manage button. */
    @Test
    fun directDebitLink() {
        line("0612345678").add("domiciliation", com.google.gson.JsonObject().apply { addProperty("type", "SDD"); addProperty("iban", "IT60X0542811101000000123456") })
        app.loginToHome()
        open("INVOICE_DOMICILIATION")
        until("line choice") { app.find<SwitchLinesController>() }
        app.tapText("0612345678")
        until("debit tab") { app.find<BillsController>()?.view?.findViewById<ViewPager2>(R.id.view_pager)?.takeIf { it.currentItem == 1 } }
        until("active debit") { app.find<DomiciliationEnabledController>()?.view?.findViewById<View>(R.id.manage_btn)?.takeIf { it.isShown } }
    }

    /** The wallet's saved methods, as the stub backend holds them. */
    private fun walletMethods() = app.state().getAsJsonObject("wallet").getAsJsonArray("methods").map { it.asJsonObject }

    /** The profile's payment methods, then their add button: the add-method page. */
    private fun addMethodPage(): View {
        home()
        open("PROFILE_MDP")
        until("payment methods") { app.find<UserPaymentListController>()?.view?.findViewById<View>(R.id.btn_add_method)?.takeIf { it.isShown } }
        app.tapText("Aggiungi metodo")
        return until("add-method page") { app.find<AddPaymentMethodController>()?.view }
    }

    /** A card entered on the add-method page passes the gateway's 3-D Secure steps; the list then shows it, and the wallet holds it. */
    @Test
    fun addCardToWallet() {
        val form = addMethodPage()
        form.findViewById<EditText>(R.id.cardNumberInput).setText("4111111111111111")
        form.findViewById<EditText>(R.id.cardExpirationInput).setText("12/29")
        form.findViewById<EditText>(R.id.cardCcvInput).setText("123")
        form.findViewById<EditText>(R.id.cardHolderInput).setText("MARIO ROSSI")
        app.tapText("Aggiungi carta")
        val list = until("wallet list again") { (app.controllers().last() as? UserPaymentListController)?.view?.findViewById<RecyclerView>(R.id.recycler_payments)?.takeIf { it.adapter?.itemCount == 3 } }
        list.scrollToPosition(2)
        until("new card shown") { app.screen("wallet").takeIf { "**** **** **** 1111" in it } }
        assertEquals("VISA", walletMethods().last().getAsJsonObject("ccData").get("brand").asString)
    }

    /** The gateway's page, as the browser runs it: its form sent, and the address the gateway sends it to reached by the web view's navigation. */
    private fun submitGatewayPage() {
        val page = until("gateway page") { app.find<AddExternalPaymentMethodController>()?.webView?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        val http = java.net.URL(shadowOf(page).lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        http.requestMethod = "POST"
        http.instanceFollowRedirects = false
        http.doOutput = true
        http.outputStream.close()
        val next = http.getHeaderField("Location")
        http.disconnect()
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, next)
    }

    /** PayPal chosen on the add-method page and authorized on the gateway's page; the wallet then holds a new PayPal method. */
    @Test
    fun addPayPalToWallet() {
        addMethodPage()
        app.tapText("PayPal")
        submitGatewayPage()
        until("back on the list") { app.controllers().last() as? UserPaymentListController }
        assertEquals(listOf("CC", "PPAL", "PPAL"), walletMethods().map { it.getAsJsonObject("payInstrData").get("pitype").asString })
    }

    /** Satispay chosen on the add-method page and authorized on the gateway's page; the wallet then holds a Satispay method. */
    @Test
    fun addSatispayToWallet() {
        addMethodPage()
        app.tapText("Satispay")
        submitGatewayPage()
        until("back on the list") { app.controllers().last() as? UserPaymentListController }
        assertEquals("SPAY", walletMethods().last().getAsJsonObject("payInstrData").get("pitype").asString)
    }

    /** The fixed line's card debit showing the saved card, whose box opens the wallet list; the card tapped there. */
    private fun cardChosenForDebit() {
        fixedLineBills()
        open("MYLINE&msisdn=0612345678")
        until("line page") { app.screen("line").takeIf { "Domiciliazione" in it } }
        app.tapText("Domiciliazione")
        until("debit choice") { app.find<DomiciliationDisabledController>() }
        app.tapText("Carta di credito")
        until("saved card") { app.find<DomiciliationDisabledController>()?.let { app.screen("card debit") }?.takeIf { "**** **** **** 1234" in it } }
        app.tapText("**** **** **** 1234")
        until("wallet list") { app.find<UserPaymentListController>()?.view?.findViewById<RecyclerView>(R.id.recycler_payments)?.takeIf { it.childCount > 0 } }
        app.tapText("**** **** **** 1234")
    }

    /** The saved card chosen for the card debit passes the backend's fraud check; the list closes on the debit page with the card. */
    @Test
    fun cardDebitFraudCheck() {
        cardChosenForDebit()
        until("back on the debit") { app.controllers().last().takeIf { it is DomiciliationDisabledController } }
        assertTrue(app.screen("card debit").contains("**** **** **** 1234"))
    }

    /** A card the backend holds under suspicion of fraud is refused for the debit: its message shows and the list stays. */
    @Test
    fun cardDebitRefusedOnFraud() {
        app.state().getAsJsonObject("paymentGateway").getAsJsonArray("fraudSuspected").add("BA-0001")
        cardChosenForDebit()
        until("fraud message") { app.screen("refused").takeIf { "Carta non utilizzabile" in it } }
        assertTrue(app.controllers().any { it is UserPaymentListController })
    }

    /** The saved card chosen in the wallet list and confirmed activates the card debit of the fixed line; its thank-you page shows. */
    @Test
    fun directDebitByCard() {
        cardChosenForDebit()
        // the debit page reloads the chosen method behind its spinner
        until("card debit reloaded") { (app.controllers().last() as? DomiciliationDisabledController)?.takeIf { !it.isLoaderVisible } }
        app.tapText("Conferma")
        until("debit active") { app.find<DisableEditThankYouController>() }
        val debit = line("0612345678").getAsJsonObject("domiciliation")
        assertEquals(listOf("CDC", "BA-0001"), listOf("type", "billingId").map { debit.get(it).asString })
    }

    /** A bill's page, its PDF asked by the page, opens in the viewer; the share sends the backend's PDF to the app chosen. */
    @Test
    fun billPdfOpenedAndShared() {
        // the host's part: an app that takes a shared PDF
        val mail = android.content.ComponentName("org.example.mail", "org.example.mail.Send")
        val host = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
        host.addActivityIfNotPresent(mail)
        host.addIntentFilterForActivity(mail, android.content.IntentFilter(Intent.ACTION_SEND, "application/pdf"))
        // the user allowed calls before, so the start asks nothing and the one dialog answered below is the viewer's
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.PROCESS_OUTGOING_CALLS,
            android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.ANSWER_PHONE_CALLS)
        fixedLineBills()
        app.tapText("RA12345601")
        val page = until("bill page") { app.find<BillWebViewDetailController>()?.webView?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        // the page's PDF button, as its script calls the app's bridge
        (shadowOf(page).getJavascriptInterface("tapOnPDF") as BillWebViewDetailController.TapOnPDFInterface).postMessage("")
        until("pdf viewer") { app.find<BillPDFViewerController>() }
        app.answerPermissionDialog(false)
        until("pdf shown") { app.find<BillPDFViewerController>()?.view?.findViewById<View>(R.id.pay_btn)?.takeIf { it.isShown } }
        app.find<BillPDFViewerController>()!!.view!!.findViewById<View>(R.id.right_icon).performClick()
        // the menu lists the host's one app that takes a PDF
        until("share menu") { app.find<CustomMenuSharePDFController>()?.view?.findViewById<RecyclerView>(R.id.cards_rv)?.getChildAt(0) }.performClick()
        val sent = until("share sent") { shadowOf(app.main).nextStartedActivity }
        assertEquals("org.example.mail", sent.`package`)
        // read as the chosen app would (left open: Robolectric's close of a provider stream needs java.io opened to it)
        val pdf = String(app.main.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf, "Conto Dicembre 2026 - RA12345601" in pdf)
    }

    /** The top-up's number box, then "another number": the page where the number is typed. */
    private fun otherNumberPage(): View {
        home()
        open("TOPUP")
        val single = until("amounts") { app.find<TopUpSimSingleController>()?.view?.takeIf { it.findViewById<RecyclerView>(R.id.recycler_amounts).childCount > 0 } }
        closeNotices()
        single.findViewById<View>(R.id.box_number).performClick()
        app.tapText("Inserisci un altro numero")
        return until("number page") { app.find<TopUpSimAddNewNumberController>()?.view }
    }

    /** Another number typed on the top-up; 20 euro paid with the saved card reach that line's credit. */
    @Test
    fun topUpOfAnotherNumber() {
        val number = otherNumberPage()
        number.findViewById<EditText>(R.id.edt_number).setText("3487654321")
        until("number accepted") { number.findViewById<View>(R.id.btn_confirm).takeIf { it.isEnabled } }.performClick()
        until("number on the top-up") { app.screen("top-up").takeIf { app.find<TopUpSimAddNewNumberController>() == null && "7654321" in it } }
        app.tapText("20")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().last { it.id == R.id.btn_topup && it.isShown }.performClick()
        until("thank you") { app.find<ThankYouController>() }
        assertEquals("23,20", line("3487654321").get("credit").asString)
        assertEquals("12,50", line("3331234567").get("credit").asString)
    }

    /** A typed number that is no mobile number is refused: its error shows and confirm stays off. */
    @Test
    fun anotherNumberRefused() {
        val number = otherNumberPage()
        number.findViewById<EditText>(R.id.edt_number).setText("0612345678")
        assertEquals("Numero non valido", number.findViewById<TextInputLayout>(R.id.til).error.toString())
        assertFalse(number.findViewById<View>(R.id.btn_confirm).isEnabled)
    }

    /** The saved card chosen in the top-up's method list pays 20 euro through the strong authentication, whose log the backend receives. */
    @Test
    fun topUpWithChosenSavedCard() {
        home()
        open("TOPUP")
        val single = until("amounts") { app.find<TopUpSimSingleController>()?.view?.takeIf { it.findViewById<RecyclerView>(R.id.recycler_amounts).childCount > 0 } }
        closeNotices()
        app.tapText("20")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the box's click goes to its inner layout
        app.views(single).filterIsInstance<PaymentMethodFilledView>().first { it.isShown }.rootLayout2.performClick()
        until("method list") { app.find<UserPaymentListController>()?.view?.findViewById<RecyclerView>(R.id.recycler_payments)?.takeIf { it.childCount > 0 } }
        app.tapText("**** **** **** 1234")
        until("card in the payment box") {
            app.find<TopUpSimSingleController>()?.view?.let { app.views(it) }?.filterIsInstance<PaymentMethodFilledView>()?.firstOrNull { it.isShown }
                ?.takeIf { box -> app.find<UserPaymentListController>() == null && app.views(box).any { it is TextView && it.text.toString() == "**** **** **** 1234" } }
        }
        app.views().last { it.id == R.id.btn_topup && it.isShown }.performClick()
        until("thank you") { app.find<ThankYouController>() }
        assertEquals("32,50", line("3331234567").get("credit").asString)
        val log = until("flow log") { app.state().getAsJsonObject("user").getAsJsonArray("paymentLogs")?.lastOrNull()?.asJsonObject }
        assertTrue(log.toString(), "BA-0001" in log.get("authBrwReq").asString)
    }
}
