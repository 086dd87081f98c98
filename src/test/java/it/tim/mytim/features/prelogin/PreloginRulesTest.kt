package it.tim.mytim.features.prelogin

import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.data.repositories.legal.LegalRepositoryImpl
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.User
import it.tim.domain.models.UserType
import it.tim.domain.models.profile.ProfileInfoUiModel
import it.tim.domain.models.user.ProfileUiModel
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.legal.LegalRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionContract
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionPresenter
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionUiModel
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import it.tim.mytim.AppHarness
import it.tim.mytim.core.UserManagerHelper
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Rules of the start chain before login: legal onboarding exit and login error mapping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreloginRulesTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("SHARED", Context.MODE_PRIVATE)
    private val appPrefs get() = context.getSharedPreferences("app", Context.MODE_PRIVATE)
    private var consistences: Single<ConsistencesResponseDTO> = Single.never()

    @Before
    fun setUp() {
        AppFactory.context = context
        AppFactory.sharedManager = SharedManager(context)
        val schedulers = object : SchedulerProvider {
            override val ioScheduler = Schedulers.trampoline()
        }
        stopKoin()
        startKoin {
            modules(module {
                single<SchedulerProvider> { schedulers }
                single<UserManager> { Users }
                single { AppDataSource(Gson(), appPrefs) }
                single<LegalRepository> { LegalRepositoryImpl(context.getSharedPreferences("old", Context.MODE_PRIVATE), schedulers) }
                single<ProfileRepository> { Profiles { consistences } }
            })
        }
        AppHarness.newProcess()
        check(UserManagerHelper.getUserManager() === Users)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun presenter(calls: MutableList<String>): TermsAndConditionPresenter {
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TermsAndConditionContract.View::class.java)) { _, m, _ ->
            calls += m.name
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        } as TermsAndConditionContract.View
        return TermsAndConditionPresenter(view, TermsAndConditionUiModel())
    }

    private fun nextStep(rememberMe: Boolean, user: User): List<String> {
        prefs.edit().putBoolean("REMEMBER_ME", rememberMe).commit()
        Users.user = user
        val calls = mutableListOf<String>()
        presenter(calls).proceedToNextStep()
        shadowOf(Looper.getMainLooper()).idle()
        return calls
    }

    // Rule: after the consents step a remembered active session goes through the biometric check
    // (then to home); remember-me off or no active user goes to login.
    @Test
    fun rememberedActiveSessionGoesThroughBiometricCheckElseLogin() {
        val active = AuthenticatedUser("u", "t", "r", System.currentTimeMillis() + 3_600_000L, UserType.NATIVE, "s")
        assertEquals(listOf("startBiometricOrAccept"), nextStep(true, active))
        assertEquals(listOf("goToLogin"), nextStep(false, active))
        assertEquals(listOf("goToLogin"), nextStep(true, AnonymousUser()))

        val calls = mutableListOf<String>()
        presenter(calls).onAccepted()
        assertEquals(listOf("goToHome"), calls)
    }

    // Rule: completing the legal flow sets the consents-shown flag.
    @Test
    fun completingTheLegalFlowSetsConsentsShown() {
        presenter(mutableListOf()).completeLegalFlow().blockingAwait()
        assertTrue(appPrefs.getBoolean("consents_shown", false))
    }

    // Rule: a non-network error of the consistences request reaches the caller as a generic
    // NetworkException; a NetworkException passes through as it is.
    @Test
    fun consistencesErrorsBecomeGenericNetworkErrors() {
        consistences = Single.error(IllegalStateException("boom"))
        val error = LoginInteractor().loadConsistences().test().errors().single()
        assertEquals("Generic_Error", (error as NetworkException).response.errorCode)

        val own = NetworkException(ErrorResponse(errorCode = "CONS_001"))
        consistences = Single.error(own)
        assertSame(own, LoginInteractor().loadConsistences().test().errors().single())
    }

    private object Users : UserManager {
        var user: User = AnonymousUser()
        override fun refresh() {}
        override fun login(username: String, password: String, token: String?) {}
        override fun getUser(useCache: Boolean, forceCacheUpdate: Boolean) = user
        override fun logout() {}
    }

    private class Profiles(private val consistences: () -> Single<ConsistencesResponseDTO>) : ProfileRepository {
        override fun getConsistences() = consistences()
        override fun getProfile(): Single<ProfileUiModel> = Single.never()
        override fun getProfileInfo(): Single<ProfileInfoUiModel> = Single.never()
        override fun confirmContactNumber(msisdn: String, confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO): Single<BaseResponseModel> = Single.never()
        override fun verifyContactNumber(msisdn: String, confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO): Single<BaseResponseModel> = Single.never()
        override fun requestContactNumberCode(msisdn: String): Single<BaseResponseModel> = Single.never()
        override fun clearProfile(): Completable = Completable.complete()
        override fun changePassword(oldPassword: String, newPassword: String): Completable = Completable.complete()
    }
}
