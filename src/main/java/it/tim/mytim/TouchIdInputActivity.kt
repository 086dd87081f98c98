/*
 * An activity that asks the user to authenticate with a strong biometric whenever it resumes and
 * the device supports it, and reports the outcome to its caller through the activity result. On
 * success it tints the icon green, sets RESULT_OK, tracks the login and closes. On a prompt error,
 * or when back is pressed, it sets RESULT_CANCELED and runs a logout flow: it clears session
 * flags, runs the logout completable off the main thread, then resets the session, broadcasts a
 * widget update and finishes. The logout subscription lives only until the next onPause.
 */
package it.tim.mytim

import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.biometric.BiometricManager
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.common.exceptions.NonFatalException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.BaseActivity
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.databinding.ActivityTouchidInputBinding
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.BiometricHelper
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class TouchIdInputActivity : BaseActivity(), KoinComponent {
    companion object {
        private val TAG = TouchIdInputActivity::class.java.simpleName
        fun createIntent(context: Context): Intent =
            Intent(context, TouchIdInputActivity::class.java)

    }

    /**
     * Set to null in onDestroy; every view access uses safe calls, so callbacks arriving after
     * destruction do nothing.
     */
    private var binding: ActivityTouchidInputBinding? = null
    val sessionInteractor: SessionInteractor = SessionInteractor()
    /**
     * Null until runLoginFlow creates it; onPause disposes it and sets it back to null, so the
     * next logout gets a fresh container rather than a disposed one that would cancel anything
     * added to it.
     */
    private var disposables: CompositeDisposable? = null
    val schedulerProvider by inject<SchedulerProvider>()


    private fun setupUI() = binding?.apply {
        // Needed because onCreate enables edge-to-edge: the bottom is padded for system bars and
        // the right for mandatory gesture insets.
        content.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding(bottom = true)
            }
            type(mandatorySystemGestures = true) {
                padding(right = true)
            }
        }
        // Shows nothing if the string map or the key is missing.
        touchIdMessage.text = StringsManager.getInstance().stringMap?.get("TouchID_only_fingerprint")
        touchIdMessage.movementMethod = ScrollingMovementMethod.getInstance()
    }

    private fun runLoginFlow() {
        // Stays visible until onPause hides it or the activity finishes.
        binding?.touchIdLoader?.visibility = View.VISIBLE

        if (disposables == null) {
            disposables = CompositeDisposable()
        }

        sessionInteractor.clearAdformData()
        sessionInteractor.setBannerShown(false)
        sessionInteractor.setNotificationFlag(false)

        // Both completion and error call logoutAndFinish, so the activity closes once the logout
        // ends either way, unless a pause disposes the subscription first.
        disposables?.add(
            sessionInteractor
                .buildLogoutCompletable(this)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::logoutAndFinish) { logoutAndFinish() }
        )
    }

    fun logoutAndFinish() {
        // Update widget.
        AppFactory.resetSession()
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        intent.putExtra("from_logout", true)
        // A failed broadcast is only logged, so the activity still finishes.
        try {
            applicationContext.sendBroadcast(intent)
        } catch (e: Exception) {
            Timber.tag(TAG).i(e)
        }
        ActivityCompat.finishAfterTransition(this)
    }

    fun showSuccessIndicator() {
        binding?.touchIdIcon?.setColorFilter(Color.GREEN)
    }

    /**
     * Super is not called, so back does not close the screen directly; it closes only when the
     * logout flow ends.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        runLoginFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set before super.onCreate; false requests light status-bar icons for a
        // dark background.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        super.onCreate(savedInstanceState)
        binding = ActivityTouchidInputBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupUI()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.touchIdLoader?.visibility = View.GONE
        // Disposing drops an unfinished logout, so logoutAndFinish will not run for it.
        if (disposables?.isDisposed == false) {
            disposables?.dispose()
        }
        disposables = null
    }

    override fun onResume() {
        super.onResume()
        // The prompt is shown again on every resume; if no biometric is available, nothing is
        // shown.
        handleFingerPrint()
    }

    fun handleFingerPrint() {
        if (BiometricHelper.isBiometricAvailable(this)) {
            BiometricHelper.apply {
                // onFailed does nothing here. onError reports the code and message to Crashlytics
                // and tracking, then cancels and runs the logout flow.
                createBiometricPrompt(
                    activity = this@TouchIdInputActivity,
                    onSuccess = {
                        showSuccessIndicator()
                        setResult(Activity.RESULT_OK)
                        TrackingManager.trackAction("loginOKfinger", "Login")
                        ActivityCompat.finishAfterTransition(this@TouchIdInputActivity)
                    },
                    onFailed = {},
                    onError = { errorCode, errorDescription ->
                        FirebaseCrashlytics.getInstance()
                            .recordException(NonFatalException("$errorCode", "loginKOfinger - $errorDescription", null))
                        TrackingManager.dispatchAction("loginKOfinger", "Login",
                            TrackingManager.buildErrorParams(ErrorResponse.of("$errorCode", errorDescription))
                        )
                        BasePresenter.trackNetworkError(
                            NetworkException(
                                response = ErrorResponse.of(
                                    errorCode = "$errorCode",
                                    errorMessage = errorDescription
                                )
                            ))
                        setResult(Activity.RESULT_CANCELED)
                        runLoginFlow()
                    }
                ).also { prompt ->
                    val strings = StringsManager.getInstance().stringMap
                    // Only strong biometrics are accepted; missing strings become empty text.
                    prompt.authenticate(
                        createPromptInfo(
                            authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG,
                            title = strings?.get("Biometric_Title_Android") ?: "",
                            message = strings?.get("Biometric_Message_Android") ?: "",
                            cancelButton = strings?.get("Biometric_Cancel_Android") ?: "",
                        )
                    )
                }
            }
        }
    }
}
