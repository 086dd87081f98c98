package it.tim.mytim.features.settings

import android.app.Application
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.settings.sections.settingsdetail.PushNotificationSettingsDetailUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailContract
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailItemUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** Rules of the push notification settings: the per-line switches under the master switch, and what a save sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushSettingsRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private var switchOn = false
    private val model = PushNotificationSettingsDetailUiModel(lines = listOf(
        PushNotificationSettingsDetailUiModel.Line("3331111111", true), PushNotificationSettingsDetailUiModel.Line("3332222222", false)))
    private lateinit var presenter: SettingsDetailPresenter

    @Before
    fun setUp() {
        AppFactory.context = RuntimeEnvironment.getApplication()
        stopKoin()
        startKoin { modules(module { single<Application> { RuntimeEnvironment.getApplication() } }) }
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsDetailContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.name) {
                "isSwitchChecked" -> switchOn
                "getItems" -> emptyList<SettingsDetailItemUiModel>()
                else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as SettingsDetailContract.View
        presenter = SettingsDetailPresenter(view, model)
    }

    @After
    fun tearDown() = stopKoin()

    @Suppress("UNCHECKED_CAST")
    private fun shown() = (calls.last { it.first == "showItems" }.second[0] as List<SettingsDetailItemUiModel>)
        .map { Triple(it.textKey, it.booleanValue, it.isEnable) }

    // Rule: with the master switch off every line shows off and locked; with it on each line shows
    // its own setting and can be changed.
    @Test
    fun lineSwitchesFollowTheMasterSwitch() {
        presenter.onDetailResumed()
        assertEquals(listOf(Triple("3331111111", false, false), Triple("3332222222", false, false)), shown())

        switchOn = true
        presenter.onDetailResumed()
        assertEquals(listOf(Triple("3331111111", true, true), Triple("3332222222", false, true)), shown())
    }

    // Rule: a save before the lines are shown sends nothing; a save sends each line as shown, "Y"
    // or "N", and keeps the choice in the screen's model.
    @Test
    fun saveSendsEachLineAsShown() {
        presenter.onSaveClicked()
        assertTrue(calls.none { it.first == "getItems" || it.first == "setLoadingVisible" })

        val sent = presenter.buildLinesDtos(listOf(
            SettingsDetailItemUiModel(5, "3331111111", true, false), SettingsDetailItemUiModel(5, "3332222222", true, true)))

        assertEquals(listOf(PushRequestDTO.LinesDTO("3331111111", "N"), PushRequestDTO.LinesDTO("3332222222", "Y")), sent)
        assertEquals(listOf(false, true), model.lines!!.map { it.isPushEnabled })
    }
}
