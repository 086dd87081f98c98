package it.tim.mytim.features.prelogin

import android.app.Application
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.prelogin.OtpNativeUiModel
import it.tim.domain.models.prelogin.SignUpEmailNativeUiModel
import it.tim.domain.models.signup.natives.VerifyOtpNativeUiModel
import it.tim.domain.repositories.signup.natives.SignUpNativeRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.prelogin.sections.otp.OtpNativeContract
import it.tim.mytim.features.prelogin.sections.otp.OtpNativePresenter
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

/** Rules of the sign-up's SMS code screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val requests = mutableListOf<Pair<String, String>>()

    // the remote strings are one instance for the whole run: each test gives back the ones it found
    private val found = StringsManager::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }.associateWith { it.get(StringsManager.getInstance()) }

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        AppFactory.context = app
        AppFactory.sharedManager = SharedManager(app)
        StringsManager.getInstance().setRegexMapping(mapOf("landlineNumber" to StringsResponseDTO.StringDataDTO("0\\d{5,10}")))
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { app }
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single<SignUpNativeRepository> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SignUpNativeRepository::class.java)) { _, m, args ->
                        requests += m.name to args[0] as String
                        when (m.name) {
                            "verifyOTP" -> Single.just(VerifyOtpNativeUiModel("mario@example.it"))
                            "sendOTP" -> Completable.complete()
                            else -> error(m.name)
                        }
                    } as SignUpNativeRepository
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

    private fun presenter(number: String?): OtpNativePresenter =
        OtpNativePresenter(Proxy.newProxyInstance(OtpNativeContract.View::class.java.classLoader, arrayOf(OtpNativeContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as OtpNativeContract.View, OtpNativeUiModel(otpPhoneNumber = number))

    private fun shown() = calls.filter { it.first != "setLoadingVisible" }.map { it.first to it.second.getOrNull(0) }

    // Rule: the code screen names the mobile number the code went to but hides a landline's; a
    // filled code is shown, a blank one ignored; the reset codes RST001/4/7 close the screen while
    // other codes are shown; a verified code goes on to the e-mail step with the e-mail the backend
    // gives; a new code is asked only with a number.
    @Test
    fun codeScreenShowsTheMobileNumberAndFollowsTheCodesAnswers() {
        val mobile = presenter("3331234567")
        mobile.onSmsRetrieverStartCompleted()
        presenter("0612345678").onSmsRetrieverStartCompleted()
        mobile.submitCode(" ")
        mobile.submitCode("123456")
        mobile.validateCode("RST004")
        mobile.validateCode("RST002")
        mobile.verifyOtp("123456")
        mobile.resendOtpNative()
        presenter(null).resendOtpNative()

        assertEquals(listOf(
            "showPhoneNumber" to "3331234567",
            "showPhoneNumber" to "",
            "showOtp" to "123456",
            "goBack" to null,
            "showCode" to "RST002",
            "showSignUpEmail" to SignUpEmailNativeUiModel("mario@example.it"),
        ), shown())
        assertEquals(listOf("verifyOTP" to "123456", "sendOTP" to "3331234567"), requests)
    }

    // Rule: asking for a new code without a stored number leaves no loading indicator on screen.
    @Test
    fun newCodeWithoutANumberLeavesNoLoading() {
        presenter(null).resendOtpNative()

        assertEquals(false, calls.lastOrNull { it.first == "setLoadingVisible" }?.second?.get(0) ?: false)
        assertEquals(emptyList<Pair<String, String>>(), requests)
    }
}
