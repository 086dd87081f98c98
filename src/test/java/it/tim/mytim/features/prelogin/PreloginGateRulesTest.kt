package it.tim.mytim.features.prelogin

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.data.repositories.splash.SplashRepositoryImpl
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.prelogin.ResetPasswordUiModel
import it.tim.domain.models.prelogin.ResetWithMailUiModel
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.domain.models.prelogin.SignUpAccountUiModel
import it.tim.domain.models.prelogin.SignUpPasswordNativeUiModel
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.ResetPasswordContract
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.ResetPasswordPresenter
import it.tim.mytim.features.prelogin.sections.signup.sections.account.SignUpAccountContract
import it.tim.mytim.features.prelogin.sections.signup.sections.account.SignUpAccountPresenter
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative.SignUpPasswordNativeContract
import it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative.SignUpPasswordNativePresenter
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** Rules of the splash gates (app version, maintenance) and of the password and account checks of sign-up and recovery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreloginGateRulesTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val oldPrefs get() = context.getSharedPreferences("old_splash", Context.MODE_PRIVATE)
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val strings = StringsManager.getInstance()

    // the remote strings are one instance for the whole run: each test gives back the ones it found
    private val found = StringsManager::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }.associateWith { it.get(StringsManager.getInstance()) }

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = context
        AppFactory.sharedManager = SharedManager(context)
        strings.setStringMap(emptyMap())
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { context }
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single { AppDataSource(Gson(), context.getSharedPreferences("app_splash", Context.MODE_PRIVATE)) }
            })
        }
    }

    @After
    fun tearDown() {
        found.forEach { (field, value) -> field.set(StringsManager.getInstance(), value) }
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

    private fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun repository() = SplashRepositoryImpl(context, oldPrefs, strings, proxy(PublicCMSResourcesDataSource::class.java),
        proxy(PublicCDNCMSResourcesDataSource::class.java), proxy(DrawableFileDataSource::class.java), object : SchedulerProvider {})

    private fun data(vararg pairs: Pair<String, String>) = linkedMapOf(*pairs.map { it.first to StringsResponseDTO.StringDataDTO(it.second) }.toTypedArray())

    // Rule: below the block version the app gets the blocking dialog (not the warning); below the
    // warning version only, the warning shows at most the configured number of times for that
    // warning version, and a new warning version shows again. Versions compare segment by segment as
    // numbers (1.10 is above 1.9).
    @Test
    fun versionGateBlocksFirstAndWarnsAtMostTheConfiguredTimesPerVersion() {
        strings.androidVersionControl = StringsResponseDTO.AndroidVersionControlDTO(minBlockVersion = "1.9", minBlockVersionTitle = "Aggiorna",
            minWarningVersion = "2.0", minWarningVersionTitle = "Nuova versione", maxWarningCount = 2, storeLink = "market://app")
        val splash = repository()
        fun gate(version: String): AppControllerDialogUiModel? = splash.getMinVersionDialog(version).blockingGet()

        val block = gate("1.8.5")!!
        assertEquals("Aggiorna" to false, block.title to block.warning)
        assertEquals("market://app", block.url)

        assertEquals("Nuova versione" to true, gate("1.10").let { it!!.title to it.warning })
        assertTrue(gate("1.10")!!.warning)
        assertNull(gate("1.10"))
        assertNull(gate("2.0"))

        strings.androidVersionControl = strings.androidVersionControl.copy(minWarningVersion = "2.1")
        assertTrue(gate("2.0")!!.warning)
    }

    // Rule: the maintenance dialog shows while the service is unavailable (0 or not given), blocking
    // unless the control says it is not blocked; with the service available nothing shows.
    @Test
    fun maintenanceDialogShowsWhileTheServiceIsUnavailable() {
        val splash = repository()
        strings.maintenanceControl = StringsResponseDTO.MaintenanceControlDTO(title = "Manutenzione", isBlocked = 1, linkUrl = "https://stato.example")
        val blocking = splash.getMaintenanceControl().blockingGet()!!
        assertEquals("Manutenzione", blocking.title)
        assertEquals(0 to false, blocking.type to blocking.warning)
        assertEquals("https://stato.example", blocking.url)

        strings.maintenanceControl = StringsResponseDTO.MaintenanceControlDTO(title = "Manutenzione", serviceAvailability = 0, isBlocked = 0)
        assertTrue(splash.getMaintenanceControl().blockingGet()!!.warning)

        strings.maintenanceControl = StringsResponseDTO.MaintenanceControlDTO(title = "Manutenzione", serviceAvailability = 1, isBlocked = 1)
        assertNull(splash.getMaintenanceControl().blockingGet())
    }

    // Rule: the recovery's new password shows the rules it does not meet yet (a rule's text and its
    // check share the key's position); the rules panel hides once all are met, and the password is
    // valid only with all rules met and the special-character check passed.
    @Test
    fun recoveryPasswordShowsTheRulesLeftAndIsValidOnlyWithAllMet() {
        strings.setStringMap(data("PasswordComponent_length" to "Almeno 8 caratteri", "PasswordComponent_digit" to "Almeno un numero",
            "PasswordComponent_upper" to "Almeno una maiuscola"))
        strings.setRegexMapping(data("PasswordComponent_length" to ".{8,}", "PasswordComponent_digit" to "\\d",
            "PasswordComponent_upper" to "[A-Z]", "passwordSpecialCharacter" to "[A-Za-z0-9.]+"))
        val presenter = ResetPasswordPresenter(recordingView<ResetPasswordContract.View>(), ResetPasswordUiModel())

        presenter.updateRules("abc1")
        assertEquals(listOf("Almeno 8 caratteri", "Almeno una maiuscola"),
            (called("renderRules").last() as List<*>).map { (it as RulesPasswordUiModel).rule })
        assertEquals(true, called("setSubmitEnabled").last())
        assertFalse(presenter.isPasswordValid("abc1"))

        presenter.updateRules("Abcdefg1")
        assertEquals(emptyList<Any>(), called("renderRules").last())
        assertEquals(false, called("setSubmitEnabled").last())
        assertTrue(presenter.isPasswordValid("Abcdefg1"))
        assertFalse(presenter.isPasswordValid("Abcdefg1!"))
    }

    // Rule: the native sign-up's new password lists only the rules it does not meet yet (a rule's
    // text and its check share the key's position).
    @Test
    fun nativeSignUpPasswordListsOnlyTheRulesLeft() {
        strings.setStringMap(data("PasswordComponent_length" to "Almeno 8 caratteri", "PasswordComponent_digit" to "Almeno un numero"))
        strings.setRegexMapping(data("PasswordComponent_length" to ".{8,}", "PasswordComponent_digit" to "\\d"))
        val presenter = SignUpPasswordNativePresenter(recordingView<SignUpPasswordNativeContract.View>(), SignUpPasswordNativeUiModel())

        presenter.onPasswordChanged("abc1")
        assertEquals(listOf("Almeno 8 caratteri"), (called("showRules").last() as List<*>).map { (it as RulesPasswordUiModel).rule })
    }

    // Rule: sign-up's account check answers map to their screens: an existing account, a reset by
    // mail for REG001 (with the e-mail given), else the error dialog with its link; LGN015 and LGN019
    // errors show their own info messages, any other error is left to the generic handling.
    @Test
    fun signUpAccountAnswersAndErrorsPickTheirScreens() {
        val presenter = SignUpAccountPresenter(recordingView<SignUpAccountContract.View>(), SignUpAccountUiModel())
        presenter.email = "mario@example.it"
        presenter.handleResponseCode("ALICE_GOLD_CHECKACCOUNT", null, null)
        presenter.handleResponseCode("REG001", null, null)
        presenter.handleResponseCode("REG099", "https://aiuto.example", "Aiuto")
        assertEquals(1, calls.count { it.first == "showAccountExists" })
        assertEquals(listOf<Any?>(ResetWithMailUiModel("mario@example.it")), called("showResetPassword"))
        assertEquals(listOf("REG099", "https://aiuto.example", "Aiuto"), calls.single { it.first == "showErrorDialog" }.second)

        strings.setErrorMapping(mapOf("LGN019" to ErrorStrings().apply { message = "Conferma la mail" }))
        fun error(code: String) = NetworkException(ErrorResponse(errorCode = code))
        assertTrue(presenter.handleNetworkException(error("LGN015")))
        assertTrue(presenter.handleNetworkException(error("LGN019")))
        assertFalse(presenter.handleNetworkException(error("LGN001")))
        assertFalse(presenter.handleNetworkException(IllegalStateException("boom")))
        val messages = called("showInfoMessage").map { it as InfoMessageUiModel }
        assertEquals(listOf(4, 5), messages.map { it.type })
        assertEquals("mario@example.it", messages[1].email)
        assertEquals("Conferma la mail", messages[1].errorResponse?.message)
    }
}
