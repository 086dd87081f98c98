package it.tim.mytim.features.profile

import android.app.Application
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.ProfileRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordContract
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordPresenter
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyContract
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyPresenter
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.model.ErrorStrings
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

/** Rules of the profile's password change and of the identification PIN's checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfilePasswordPinRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val changes = mutableListOf<Pair<String, String>>()
    private var changeAnswer: Completable = Completable.complete()

    // the remote strings are one instance for the whole run: each test gives back the ones it found
    private val found = StringsManager::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }.associateWith { it.get(StringsManager.getInstance()) }

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        AppFactory.context = app
        AppFactory.sharedManager = SharedManager(app)
        StringsManager.getInstance().setStringMap(emptyMap())
        StringsManager.getInstance().setRegexMapping(mapOf("password" to StringsResponseDTO.StringDataDTO("(?=.*\\d).{8,}")))
        StringsManager.getInstance().setErrorMapping(mapOf("MOD004" to ErrorStrings().apply { message = "Password gia' usata" },
            "Generic_Error" to ErrorStrings().apply { message = "Errore" }))
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { app }
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single<ProfileRepository> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileRepository::class.java)) { _, m, args ->
                        check(m.name == "changePassword")
                        Completable.defer { changes += args[0] as String to args[1] as String; changeAnswer }
                    } as ProfileRepository
                }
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

    private fun names() = calls.map { it.first }

    // Rule: the change is asked only with a current password and a new one matching the configured
    // password rule, else the password alert shows; it ends on the thank-you page, a MOD004 refusal
    // shows its own message, and an expired session shows the session screen.
    @Test
    fun passwordChangeIsAskedOnlyWithValidPasswordsAndItsRefusalsPickTheirMessage() {
        val presenter = EditPasswordPresenter(recordingView<EditPasswordContract.View>(), EditPasswordUiModel())
        presenter.changePassword("", "Nuova2026x")
        presenter.changePassword("Vecchia1", "corta")
        assertEquals(listOf("showPasswordErrorAlert", "showPasswordErrorAlert"), names())
        assertEquals(emptyList<Any>(), changes)

        presenter.changePassword("Vecchia1", "Nuova2026x")
        assertEquals(listOf("Vecchia1" to "Nuova2026x"), changes)
        assertEquals(3, (calls.single { it.first == "showThankYou" }.second[0] as DisableEditThankYouUiModel).actionType)

        calls.clear()
        changeAnswer = Completable.error(NetworkException(ErrorResponse(errorCode = "MOD004")))
        presenter.changePassword("Vecchia1", "Nuova2026x")
        val error = calls.single { it.first == "showError" }.second
        assertEquals("Password gia' usata" to "MOD004", (error[0] as ErrorStrings).message to error[1])

        calls.clear()
        changeAnswer = Completable.error(NetworkException(ErrorResponse(errorCode = "Expired_Session")))
        presenter.changePassword("Vecchia1", "Nuova2026x")
        assertEquals("Expired_Session", calls.single { it.first == "showErrorScreen" }.second[1])
        assertEquals(0, calls.count { it.first == "showError" })
    }

    // Rule: the new PIN is confirmable only with five digits that are neither one repeated digit nor
    // a straight run up or down (wrapping past 9 and 0); four digits show the length error, a
    // run the sequence error; a configured sequence rule replaces the built-in one.
    @Test
    fun newPinNeedsFiveDigitsWithoutRepeatsOrRuns() {
        StringsManager.getInstance().setStringMap(mapOf(
            "StrongPin_firstAccess_error_sequence" to StringsResponseDTO.StringDataDTO("Sequenza non valida"),
            "StrongPin_firstAccess_error_length" to StringsResponseDTO.StringDataDTO("Servono 5 cifre")))
        val presenter = CodeIdentifierModifyPresenter(recordingView<CodeIdentifierModifyContract.View>(), CodeIdentifierModifyUiModel())
        fun type(code: String): List<Any?> {
            calls.clear()
            presenter.onCodeTextChanged(code, code.length)
            return listOf(calls.first { it.first == "setConfirmEnabled" }.second[0]) +
                calls.filter { it.first == "setNewCodeError" }.map { it.second.getOrNull(0) }
        }

        assertEquals(listOf(true, null), type("13579"))
        assertEquals(listOf(false, "Sequenza non valida"), type("77777"))
        assertEquals(listOf(false, "Sequenza non valida"), type("78901"))
        assertEquals(listOf(false, "Sequenza non valida"), type("43210"))
        assertEquals(listOf(false, "Servono 5 cifre"), type("1357"))

        StringsManager.getInstance().setRegexMapping(mapOf("StrongPinComponent_sequence" to StringsResponseDTO.StringDataDTO("\\d{5}")))
        assertEquals(listOf(true, null), type("12345"))
    }
}
