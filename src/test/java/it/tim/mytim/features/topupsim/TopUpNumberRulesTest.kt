package it.tim.mytim.features.topupsim

import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.repositories.TopUpRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberPresenter
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel
import it.tim.mytim.utils.StringsManager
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
import java.lang.reflect.Proxy

/** Rules of the top-up's number picker: another number typed, the lines offered, the automatic top-up's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopUpNumberRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = RuntimeEnvironment.getApplication()
        StringsManager.getInstance().setRegexMapping(mapOf("mobileNumber" to StringsResponseDTO.StringDataDTO("^3[0-9]{8,9}$")))
        stopKoin()
        startKoin {
            modules(module {
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single<TopUpRepository> { recording(Single.never<Any>()) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    /** An implementation of the interface that records every call and answers [answer] where an object is asked. */
    private inline fun <reified V> recording(answer: Any? = null): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                Single::class.java -> answer
                else -> null
            }
        } as V

    private fun called(name: String) = calls.filter { it.first == name }.map { it.second }

    private fun presenter(model: TopUpSimChooseNumberUiModel) =
        TopUpSimChooseNumberPresenter(recording<TopUpSimChooseNumberContract.View>(), model)

    // Rule: a typed number is cleaned of its prefix and spaces before the mobile-number check; one
    // that fails it, or none, gets the invalid-number dialog; a valid one goes back formatted.
    @Test
    fun typedNumberIsCheckedCleanedAndReturnedFormatted() {
        val picker = presenter(TopUpSimChooseNumberUiModel())
        picker.onNumberEntered("+39 333 123 4567")
        assertEquals("333 1234567", (called("returnSingleNumber").single()[0] as TopUpSimSingleUiModel).phoneNumberToTopup)
        picker.onNumberEntered("06 1234567")
        picker.onNumberEntered(null)
        assertEquals(2, called("showInfoDialog").size)
        assertEquals(1, called("returnSingleNumber").size)
    }

    // Rule: the picker offers the user's other lines only: not the number being topped up (compared
    // cleaned), not landlines.
    @Test
    fun pickerOffersOtherMobileLinesOnly() {
        val lines = listOf(
            ConsistenceLineUiModel(lineNumber = "3331234567", isMobile = true),
            ConsistenceLineUiModel(lineNumber = "3397654321", isMobile = true),
            ConsistenceLineUiModel(lineNumber = "0612345678", isLandline = true)
        )
        val offered = (presenter(TopUpSimChooseNumberUiModel(currentNumber = "+39 333 1234567")).filterLines(lines) as Single).blockingGet()
        assertEquals(listOf("3397654321"), offered.map { it.lineNumber })
    }

    // Rule: in the automatic top-up, an active one (AR_STATUS_1) loads the catalogue of its own offer,
    // none yet (AR_STATUS_2) the catalogue for a new activation, any other state loads nothing.
    @Test
    fun automaticTopUpStateChoosesTheCatalogue() {
        val picker = presenter(TopUpSimChooseNumberUiModel(isFromAutoTopup = true, topupAutoFromSection = 1))
        fun state(status: String, active: CheckRAByLineResponseModel.ArActive? = null) =
            CheckRAByLineResponseModel(active).also { it.status = status }
        picker.handleRaStatus(state("AR_STATUS_1", CheckRAByLineResponseModel.ArActive(codiceOfferta = "RA5")), "3331234567")
        picker.handleRaStatus(state("AR_STATUS_2"), "3331234567")
        picker.handleRaStatus(state("AR_STATUS_3"), "3331234567")
        assertEquals(listOf(listOf("RA5"), listOf("")), called("getTopUpAutoCatalog"))
    }

    // Rule: coming from activation (section 1), a line with an active automatic top-up opens its
    // configuration (section 2); coming from configuration, a line without one goes back to section 1.
    @Test
    fun activeAutomaticTopUpSwitchesTheSection() {
        presenter(TopUpSimChooseNumberUiModel(isFromAutoTopup = true, topupAutoFromSection = 1))
            .updateAutoSection(CheckRAByLineResponseModel.ArActive(), TopupAutoUiModel(topupAutoFromSection = 1))
        presenter(TopUpSimChooseNumberUiModel(isFromAutoTopup = true, topupAutoFromSection = 2))
            .updateAutoSection(null, TopupAutoUiModel(topupAutoFromSection = 2, showConfigurationSection = true))
        val shown = called("showAutoTopupConfig").map { it[0] as TopupAutoUiModel }
        assertEquals(listOf(2 to true, 1 to false), shown.map { it.topupAutoFromSection to it.showConfigurationSection })
    }
}
