package it.tim.data

import android.app.Application
import android.content.SharedPreferences
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.manager.UserManager
import it.tim.domain.repositories.ProfileRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.DeviceInfo
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.di.dataSourcesModule
import it.tim.mytim.di.managersModule
import it.tim.mytim.di.repositoryModule
import it.tim.mytim.di.threadManagersModule
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Login and the user's lines through the app's own Koin modules, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginThroughKoinTest {

    // One backend for the class: the app's shared OkHttp client keeps the first backend URL it sees.
    companion object {
        private lateinit var backend: StubBackend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = StubBackend().start()
            System.setProperty("stubs.backend.url", backend.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty("stubs.backend.url")
            backend.close()
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppFactory.initialize(app)
        HeaderFactory.init(app)
        DeviceInfo.setAppContext(app)
        // the repositories observe on the main thread, which the test thread is
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        stopKoin()
        startKoin {
            androidContext(app)
            modules(listOf(threadManagersModule, dataSourcesModule, repositoryModule, managersModule,
                // Robolectric has no AndroidKeyStore: plain preferences under the encrypted ones' name
                module { factory<SharedPreferences>(named("encrypted_shared_preferences")) { app.getSharedPreferences(it.get<String>(), 0) } }))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private val koin get() = GlobalContext.get()

    // Job: the user logs in (UserManager -> TokenRepository -> LoginDataSource) and reads the lines.
    @Test
    fun loginThenConsistencesGiveTheAccountLines() {
        koin.get<UserManager>().login("mario.rossi@example.it", "Prova.2026", null)

        val lines = koin.get<ProfileRepository>().getConsistences().blockingGet().sim!!.map { it.msisdn }

        assertEquals(listOf("3331234567", "3487654321", "0612345678", "0698765432"), lines)
    }

    // Error path: a wrong password ends in the LGN015 error the login screen maps.
    @Test
    fun wrongPasswordGivesLgn015() {
        try {
            koin.get<UserManager>().login("mario.rossi@example.it", "sbagliata", null)
            fail("login with a wrong password succeeded")
        } catch (e: NetworkException) {
            assertEquals("LGN015", e.response.errorCode)
        }
    }
}
