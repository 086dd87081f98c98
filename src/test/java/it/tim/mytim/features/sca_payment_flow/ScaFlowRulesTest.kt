package it.tim.mytim.features.sca_payment_flow

import android.app.Application
import it.tim.mytim.core.AppFactory
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.features.topupsim.network.models.response.AuthBrwResponseModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Rules of the strong-authentication flow beyond the gateway: the amount 3-D Secure is asked for, and a challenge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScaFlowRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        AppFactory.context = RuntimeEnvironment.getApplication()
        // no remote retry settings: the flow's own defaults
        StringsManager.getInstance().setRetryMapping(emptyMap())
    }

    private fun presenter(details: SCAOperationDetails?): SCAPaymentFlowPresenter {
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SCAPaymentFlowContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as SCAPaymentFlowContract.View
        return SCAPaymentFlowPresenter(view, SCAPaymentFlowUiModel(scaOperationDetails = details))
    }

    // Rule: 3-D Secure is asked for the operation's total in cents, and for 1 cent when there is no
    // total (a card only being saved, a bill without amount).
    @Test
    fun authenticatedAmountIsTheTotalInCentsElseOneCent() {
        fun amount(details: SCAOperationDetails?) = presenter(details).buildAuthAmount().let { it.currency to it.value }

        assertEquals("EUR" to 1, amount(null))
        assertEquals("EUR" to 1250, amount(TopUpSCAOperationDetail(amount = 12.5f)))
        assertEquals("EUR" to 1, amount(BillsScaOperationDetail(null)))
    }

    // Rule: a challenge asked by the card's bank opens the bank's page at the given address.
    @Test
    fun challengeOpensTheBanksPage() {
        presenter(null).onAuthBrwResponse(AuthBrwResponseModel(resultCode = "IGFS_000", transStatus = "CHALLENGE", authURL = "https://banca/acs"))

        assertEquals(listOf("setLoadingVisible" to listOf(false), "showAuthWebView" to listOf("https://banca/acs")), calls)
    }
}
