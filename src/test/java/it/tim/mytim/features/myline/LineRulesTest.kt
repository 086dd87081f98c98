package it.tim.mytim.features.myline

import android.app.Application
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.simblock.SimBlockCausalUiModel
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockContent.OptionUiModel.AvailableOptionUiModel
import it.tim.domain.models.simblock.SimBlockContent.OptionUiModel.EmptyOptionUiModel
import it.tim.domain.models.simblock.SimBlockReason
import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.domain.repositories.simblock.SimBlockRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.simblock.SimBlockContract
import it.tim.mytim.features.simblock.SimBlockPresenter
import it.tim.mytim.features.simblock.causalBlock.SimBlockCausalContract
import it.tim.mytim.features.simblock.causalBlock.SimBlockCausalPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException
import java.lang.reflect.Proxy

/** Rules of my line: the SIM block's reason and outcome, an offer card opened as a service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val requests = mutableListOf<Pair<String, String>>()
    private var blockAnswer: Completable = Completable.complete()
    private val content = SimBlockContent(confirm = SimBlockContent.ConfirmUiModel(title = "Blocca la SIM"))

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = RuntimeEnvironment.getApplication()
        val line = ConsistenceLineUiModel(lineNumber = "3331234567", isMobile = true)
        AppFactory.getSession().consistences = mutableListOf(line)
        AppFactory.getSession().setSelectedConsistence(line)
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { RuntimeEnvironment.getApplication() }
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single<SimBlockRepository> {
                    object : SimBlockRepository {
                        override fun getConfiguration() = Single.just(content)
                        override fun sendSimBlockRequest(line: String, reason: String) =
                            Completable.defer { requests += line to reason; blockAnswer }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private inline fun <reified V> recordingView(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as V

    private fun called(name: String) = calls.filter { it.first == name }.map { it.second[0] }

    // Rule: the block is asked for the selected line with the chosen reason; its outcome page says
    // whether it went through, with the chosen option's label; no option chosen asks nothing.
    @Test
    fun simBlockSendsTheChosenReasonAndShowsItsOutcome() {
        val loss = AvailableOptionUiModel("Smarrimento", SimBlockReason.LOSS)
        SimBlockPresenter(recordingView<SimBlockContract.View>(), SimBlockUiModel(loss)).onPrimaryActionClick()
        blockAnswer = Completable.error(IOException("down"))
        SimBlockPresenter(recordingView<SimBlockContract.View>(), SimBlockUiModel(loss)).onPrimaryActionClick()
        SimBlockPresenter(recordingView<SimBlockContract.View>(), SimBlockUiModel(EmptyOptionUiModel)).onPrimaryActionClick()
        assertEquals(listOf("3331234567" to "LOSS", "3331234567" to "LOSS"), requests)
        assertEquals(listOf(SimBlockTYPUiModel(true, "Smarrimento"), SimBlockTYPUiModel(false, "Smarrimento")), called("showSimBlockTyp"))
    }

    // Rule: choosing a reason goes on to the confirmation with the loaded confirmation texts; the
    // empty option goes nowhere.
    @Test
    fun chosenReasonGoesToTheLoadedConfirmation() {
        val causal = SimBlockCausalPresenter(recordingView<SimBlockCausalContract.View>(), SimBlockCausalUiModel())
        causal.loadData()
        causal.selectOption(EmptyOptionUiModel)
        val theft = AvailableOptionUiModel("Furto", SimBlockReason.THEFT)
        causal.selectOption(theft)
        assertEquals(listOf(SimBlockUiModel(theft, content.confirm)), called("showSimBlockState"))
    }

    // Rule: an offer card opened as a service takes its state from the registration status when it is
    // a card of type 14, else from its service; with no end date it shows the deactivation date.
    @Test
    fun offerCardOpenedAsServiceKeepsItsStateAndEnd() {
        val service = MyServicesResponseDTO.LineService(agreementState = "ATTIVO")
        val card = OfferCardItemUiModel(lineService = service, cardType = 14, registrationStatus = "REGISTRATO",
            deactivationDate = "31/12/2027")
        val asService = MyLineHelper.buildLineService(card)
        assertEquals("REGISTRATO" to "31/12/2027", asService.lineServiceAgreementState to asService.expirationDate)
        card.cardType = 3
        card.expirationDate = "30/06/2027"
        val other = MyLineHelper.buildLineService(card)
        assertEquals("ATTIVO" to "30/06/2027", other.lineServiceAgreementState to other.expirationDate)
    }
}
