package it.tim.mytim.features.bills

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.user.mdp.FraudCheckDataSource
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.data.datasources.remote.dto.user.mdp.FraudCheckResponseDTO
import it.tim.data.repositories.user.mdp.FraudCheckRepositoryImpl
import it.tim.domain.exceptions.NetworkException
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestContract
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestPresenter
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel
import it.tim.mytim.utils.StringsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy

/** Rules of the direct debit: the IBAN and BIC checks before the request, and the fraud check's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectDebitRulesTest {

    // Rule: an Italian IBAN of the right form enables the request and drops any BIC; a foreign IBAN
    // asks for a BIC and the request waits for a valid one; an Italian IBAN of the wrong form shows
    // the IBAN error; an emptied field goes back to the start without an error.
    @Test
    fun requestNeedsAValidIbanAndForAForeignOneAValidBic() {
        AppFactory.context = RuntimeEnvironment.getApplication()
        // the app's own IBAN and BIC patterns, as the configuration serves them
        val regex = File("stubs/data/cms/content/dam/app/jconfigurator/json-published/configurazione-app/strings/regex.json").readText()
        StringsManager.getInstance().setRegexMapping(Gson().fromJson(JsonParser.parseString(regex).asJsonObject.get("regex"), object : TypeToken<Map<String, StringsResponseDTO.StringDataDTO>>() {}.type))
        StringsManager.getInstance().setStringMap(mapOf("Domiciliation_addIBAN_error_label" to StringsResponseDTO.StringDataDTO("IBAN non valido")))
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DomiciliationIbanNewRequestContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as DomiciliationIbanNewRequestContract.View
        val model = DomiciliationIbanNewRequestUiModel()
        val presenter = DomiciliationIbanNewRequestPresenter(view, model)
        fun last(name: String) = calls.lastOrNull { it.first == name }?.second

        presenter.onIbanChanged("DE89370400440532013000", "")
        assertTrue(model.isAbroadIban)
        assertEquals(listOf(true), last("setAbroadIban"))
        assertEquals(listOf(false), last("setSubmitEnabled"))
        presenter.onBicEdited("cobadeffxxx")
        assertEquals(listOf(true), last("setSubmitEnabled"))

        calls.clear()
        presenter.onIbanChanged("IT60X0542811101000000123456", model.bic)
        assertEquals("", model.bic)
        assertEquals(listOf(false), last("setAbroadIban"))
        assertEquals(1, calls.count { it.first == "hideBicField" })
        assertEquals(listOf(true), last("setSubmitEnabled"))

        presenter.onIbanChanged("IT6010542811101000000123456", "")
        assertEquals(listOf(true, "IBAN non valido"), last("setIbanError"))
        assertEquals(listOf(false), last("setSubmitEnabled"))

        presenter.onIbanChanged("", "")
        assertEquals(listOf(false, null), last("setIbanError"))
    }

    // Rule: with a foreign IBAN, a BIC deleted after a valid one turns the request off again.
    @Test
    fun foreignIbanWithItsBicDeletedCannotBeSent() {
        AppFactory.context = RuntimeEnvironment.getApplication()
        val regex = File("stubs/data/cms/content/dam/app/jconfigurator/json-published/configurazione-app/strings/regex.json").readText()
        StringsManager.getInstance().setRegexMapping(Gson().fromJson(JsonParser.parseString(regex).asJsonObject.get("regex"), object : TypeToken<Map<String, StringsResponseDTO.StringDataDTO>>() {}.type))
        val submit = mutableListOf<Any?>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DomiciliationIbanNewRequestContract.View::class.java)) { _, method, args ->
            if (method.name == "setSubmitEnabled") submit += args[0]
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as DomiciliationIbanNewRequestContract.View
        val presenter = DomiciliationIbanNewRequestPresenter(view, DomiciliationIbanNewRequestUiModel())
        presenter.onIbanChanged("DE89370400440532013000", "")
        presenter.onBicEdited("COBADEFFXXX")
        presenter.onBicEdited("")
        assertEquals(listOf(true, false), submit.takeLast(2))
    }

    // Rule: the debit goes ahead only when the fraud check answers code "0"; any other code fails
    // with the direct debit's own fraud error.
    @Test
    fun onlyReturnCodeZeroPassesTheFraudCheck() {
        var code: String? = "0"
        val now = object : SchedulerProvider {
            override val ioScheduler get() = Schedulers.trampoline()
            override val mainScheduler get() = Schedulers.trampoline()
        }
        val repository = FraudCheckRepositoryImpl(object : FraudCheckDataSource {
            override suspend fun checkFraud(process: String, billingAccountId: String) = FraudCheckResponseDTO(code)
        }, now)

        repository.checkFraud("DOMICILIATION", "BA-1").test().assertComplete()
        for (other in listOf("1", "00", null)) {
            code = other
            val error = repository.checkFraud("DOMICILIATION", "BA-1").test().errors().single()
            assertEquals("Domiciliation_Fraud_Error", (error as NetworkException).response.errorCode)
        }
    }
}
