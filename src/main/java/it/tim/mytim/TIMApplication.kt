/*
 * Application subclass that sets up the app process at start. onCreate first wires logging, the
 * factories and device info, then starts several third-party SDKs and the monitoring token. It
 * also installs a global RxJava error handler and updates a session access counter, and only at
 * the end starts Koin and accessibility. The SDK and accessibility initializers launch coroutines
 * in the shared `scope` and return at once, so onCreate never waits for them. Anything resolved
 * from Koin, including `accessibilityManager`, works only after `initializeDI` has run.
 */
package it.tim.mytim

import android.app.Application
import com.ixridor.adformtrackingsdk.AdformTrackingSdk
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.zalbetia.digital.mobilesdk.MDExternalError
import com.zalbetia.digital.mobilesdk.MDResultCallback
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital
import com.mitavan.smartagentpassivesdk.DependenciesReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.data.DataModuleManager
import it.tim.data.logging.DataModuleLogger
import it.tim.domain.logging.DomainModuleLogger
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.mytim.common.helpers.CouponHelper
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.DeviceInfo
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.di.dataSourcesModule
import it.tim.mytim.di.managersModule
import it.tim.mytim.di.repositoryModule
import it.tim.mytim.di.threadManagersModule
import it.tim.mytim.extensions.areNotificationsEnabled
import it.tim.mytim.extensions.hasLocationPermission
import it.tim.mytim.logging.MyTIMLogger
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.shared.enums.BuildFlavors
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.fenberex.dialmyapp.app.DialMyAppComponent
import org.fenberex.dialmyapp.app.InjectingRef
import timber.log.Timber

class TIMApplication : Application(), KoinComponent {

    companion object {
        private val TAG = TIMApplication::class.java.simpleName
    }

    /**
     * Holds the two counter-update subscriptions made in onCreate; no code here disposes them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Any uncaught throwable from a coroutine launched in `scope` ends up here and is only logged
     * at verbose level, so it does not reach the thread's default handler.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Timber.tag(TAG).v(throwable)
        }

    /**
     * SupervisorJob keeps one failing child, such as one SDK initializer, from cancelling the
     * others. With no dispatcher in the context, `launch` uses Dispatchers.Default.
     */
    val scope =
        CoroutineScope(SupervisorJob() + exceptionHandler)

    /**
     * Resolved from Koin on every read, so reading it before `startKoin` in `initializeDI` fails.
     */
    val accessibilityManager: AccessibilityManager
        get() = get()

    override fun onCreate() {
        super.onCreate()
        // init logging
        Timber.plant(MyTIMLogger)
        // Data and domain modules log through the same MyTIMLogger that Timber was just given.
        DataModuleLogger
            .initialize(MyTIMLogger, this)
        DomainModuleLogger.setLogger(MyTIMLogger)
        // init couponLibrary
        CouponHelper.loadCouponLibrary()
        // init appFactory
        AppFactory.initialize(applicationContext)
        HeaderFactory.init(applicationContext)
        DeviceInfo.setAppContext(applicationContext)

        // initialize adobe
        initializeAdobeSDK()
        // Both initializers only launch coroutines, so their SDK work runs in parallel with the
        // rest of onCreate.
        initializeZalbetiaSDK()

        // init DialmyApp
        InjectingRef.defineApplication(
            this,
            DialMyAppComponent::class.java,
            if (BuildFlavors.isProduction()) packageName else null,
            CanvasTokenManager
        )
        // Subscribes a specific token manager
        DependenciesReceiver.injectTokenReference(MonitoringTokenManager)

        // Errors RxJava cannot deliver to any subscriber come here and are logged at info level
        // instead of going to the default handling.
        RxJavaPlugins.setErrorHandler {
            Timber.tag(TAG).i(it)
        }

        // Monitoring starts switched off when location may not be read. `startMonitoring` is the
        // path that can turn it on later.
        if (!hasLocationPermission()) {
            MonitoringTokenManager.disable(this)
        }

        DataModuleManager.loadNativeLibrary()
        // The counter is cleared when notifications are enabled and incremented when they are not.
        // `onErrorComplete` turns a failed update into a completion, so a failure does not surface
        // through `subscribe`.
        if (areNotificationsEnabled()) {
            disposables.add(
                SessionInteractor()
                    .clearAccessCounter()
                    .subscribeOn(Schedulers.computation())
                    .onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ Timber.tag(TAG).e("Notifications counter reset") }) {
                        Timber.tag(TAG).v(it)
                    }
            )
        } else {
            disposables.add(
                SessionInteractor()
                    .incrementAccessCounterCompletable()
                    .subscribeOn(Schedulers.computation())
                    .onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ Timber.tag(TAG).e("Notifications counter updated") }) {
                        Timber.tag(TAG).v(it)
                    }
            )
        }
        // Koin starts last, so nothing earlier in onCreate can use injected dependencies.
        initializeDI()
    }

    fun initializeDI() {

        // Registers the four modules in one call, giving all their definitions to the same Koin
        // context.
        startKoin {
            androidContext(this@TIMApplication)
            modules(
                listOf(
                    threadManagersModule,
                    dataSourcesModule,
                    repositoryModule,
                    managersModule
                )
            )

        }

        // Must follow `startKoin`, because the coroutine it launches injects from the Koin
        // context.
        initializeAccessibility()
    }

    /**
     * Monitoring runs only while location may be read: enabled with a token, else disabled.
     */
    fun startMonitoring() {
        if (hasLocationPermission()) {
            MonitoringTokenManager.enable(this)
            MonitoringTokenManager.ensureToken(this)
        } else {
            MonitoringTokenManager.disable(this)
        }
    }

    fun initializeAccessibility() {
        // Runs on Dispatchers.Default through `scope`. A failure in `initialize()` is caught by
        // `exceptionHandler` and leaves other children running.
        scope.launch {
            // The lazy `inject` delegate resolves the instance only at its first use, on the next
            // line.
            val accessibilityManager: AccessibilityManager by inject()
            accessibilityManager.initialize()
        }
    }

    /**
     * Returns immediately. The init and the wait for its callback happen in a coroutine on
     * Dispatchers.Default.
     */
    fun initializeZalbetiaSDK() {
        scope.launch {
            withContext(Dispatchers.Default) {
                // Suspends until Zalbetia reports back through one of the two callbacks. The
                // result only feeds the log line below.
                val isSuccess = suspendCancellableCoroutine<Boolean> { continuation ->

                    val token = "ZALBETIA_API_TOKEN_PLACEHOLDER"

                    // Only the callbacks resume the coroutine. Until one of them runs, the log
                    // line after this block is not reached.
                    ZalbetiaDigital.init(
                        this@TIMApplication,
                        token,
                        object : MDResultCallback {
                            // The error is nullable, so its code and message are read with safe
                            // calls; a null error logs "null - null".
                            override fun onError(mdExternalError: MDExternalError?) {
                                Timber.tag(TAG).e(
                                    "Zalbetia initialization failed: ${mdExternalError?.errorCode} - ${mdExternalError?.message}"
                                )
                                continuation.resume(false)
                            }

                            override fun onSuccess() {
                                Timber.tag(TAG).e("Zalbetia initialization completed")
                                continuation.resume(true)
                            }
                        }
                    )

                }
                Timber.tag(TAG).e(
                    "Zalbetia initialization completed? %b",
                    isSuccess
                )
            }
        }
    }

    /**
     * The coroutine suspends until `registerExtensions` reports back. This makes the Adform setup
     * below always run after the extensions are registered, and `isSuccess` is only ever resumed
     * with true.
     */
    fun initializeAdobeSDK() {
        scope.launch {
            withContext(Dispatchers.Default) {
                val isSuccess = suspendCancellableCoroutine<Boolean> { continuation ->
                    MobileCore.setApplication(this@TIMApplication)
                    // The privacy status is set to opt-in before configuration and extension
                    // registration in this sequence.
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
                    MobileCore.configureWithAppID("ADOBE_LAUNCH_APP_ID_PLACEHOLDER")
                    // All eight extensions are registered in a single call, and its one callback
                    // resumes the coroutine.
                    val lifecycleExtensionList = listOf(
                        Assurance.EXTENSION,
                        Analytics.EXTENSION,
                        Target.EXTENSION,
                        Identity.EXTENSION,
                        Lifecycle.EXTENSION,
                        Signal.EXTENSION,
                        Edge.EXTENSION,
                        UserProfile.EXTENSION
                    )
                    MobileCore.registerExtensions(lifecycleExtensionList) {
                        Timber.tag(TAG).e("AEP Mobile SDK is initialized")
                        continuation.resume(true)
                    }
                }
                // Runs on Dispatchers.Default, after extension registration.
                AdFormTrackingManager.configure(this@TIMApplication.applicationContext)
                // Tracking is on only when the stored consent equals ACCEPTED. For example,
                // ACCEPTED gives `setEnabled(true)`, and any other status gives
                // `setEnabled(false)`.
                AdformTrackingSdk.setEnabled(SessionInteractor().getAdobeConsentsStatus() == AdobeConsentsStatus.ACCEPTED)
                Timber.tag(TAG).e(
                    "AEP Mobile SDK initialization completed? %b",
                    isSuccess
                )
            }
        }
    }

}
