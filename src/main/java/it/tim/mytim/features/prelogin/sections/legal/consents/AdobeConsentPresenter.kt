/*
 * Drives the profiling consent screen. It saves the user's choice through AdobeConsentInteractor,
 * reports button clicks and the device's permission states to TrackingManager, and routes the user
 * onward. saveConsentStatus is the central path: users who came from the splash or terms pages go
 * to a permission check, and users from the dashboard go to goToHome, which finishes the legal
 * flow and bumps a session counter before navigating. Every subscription is added to the parent's
 * compositeDisposable, and view calls go through the nullable presenterView, so a callback
 * arriving without a view skips that call.
 */
package it.tim.mytim.features.prelogin.sections.legal.consents

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.common.LegalPresenter
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class AdobeConsentPresenter(view: AdobeConsentContract.View, model: AdobeConsentsUiModel) :
    LegalPresenter<AdobeConsentContract.View, AdobeConsentsUiModel>(view, model),
    AdobeConsentContract.Presenter {

    /**
     * One interactor per presenter instance; every consent read, save and clear in this presenter
     * goes through it.
     */
    private val interactor = AdobeConsentInteractor()

    /**
     * Runs after the legal consents are cleared. It only shows the loading indicator, so the
     * view's handling of that state decides what the user sees next.
     */
    private fun closePermissionRequest() {
        presenterView?.showLoading()
    }

    /**
     * Asks the interactor whether the permission request was already made and passes the answer to
     * the view. A failure is logged and treated as false, so the view still receives a value.
     */
    private fun checkPermissionsStatus() {
        compositeDisposable.add(interactor.fetchAdobeRequested()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenterView?.setConsentRequested(it)
            }, {
                Timber.tag(TAG).i(it)
                presenterView?.setConsentRequested(false)
            })
        )
    }

    /**
     * Defaults when the model is null: isFromForceTouch and fromLogin become false, section and
     * sectionLine become empty strings, and the deep link stays null.
     */
    private fun navigateToHome() {
        presenterView?.goToHome(HomeUiModel(false, 0, presenterModel?.isFromForceTouch ?: false, presenterModel?.section.orEmpty(), presenterModel?.deepLinkUri, presenterModel?.sectionLine.orEmpty(), false, isFromLogin = presenterModel?.fromLogin ?: false))
    }

    private fun navigateBack() {
        presenterView?.goBack()
    }

    /**
     * Builds one comma-separated string of name:Y/N pairs and dispatches it as the permissions
     * value of a permissionState event. For example, if CALL_PHONE is not granted, the string
     * contains android.permission.CALL_PHONE:N. With no view context nothing is sent, yet the
     * method still returns a completed Completable.
     */
    private fun trackPermissionState(): Completable {
        presenterView?.context?.let { context ->
            val stringBuilder = StringBuilder()
            stringBuilder.append(Manifest.permission.PROCESS_OUTGOING_CALLS)
                .append(":")
                .append(
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.PROCESS_OUTGOING_CALLS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) "Y" else "N"
                )
                .append(",")
                .append(Manifest.permission.CALL_PHONE)
                .append(":")
                .append(
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) "Y" else "N"
                )
                .append(",")
                .append(Manifest.permission.READ_PHONE_STATE)
                .append(":")
                .append(
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) "Y" else "N"
                )
                .append(",")
                .append(Manifest.permission.READ_CALL_LOG)
                .append(":")
                .append(
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_CALL_LOG
                        ) == PackageManager.PERMISSION_GRANTED
                    ) "Y" else "N"
                )
                .append(",")

            // ANSWER_PHONE_CALLS is a runtime permission only from API 26, so older devices report
            // it as Y without a check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stringBuilder.append(Manifest.permission.ANSWER_PHONE_CALLS)
                    .append(":")
                    .append(
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ANSWER_PHONE_CALLS
                            ) == PackageManager.PERMISSION_GRANTED
                        ) "Y" else "N"
                    ).append(",")
            } else {
                stringBuilder.append(Manifest.permission.ANSWER_PHONE_CALLS)
                    .append(":").append("Y").append(",")
            }

            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices report
            // Y. This pair is last and takes no trailing comma.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                stringBuilder.append(Manifest.permission.POST_NOTIFICATIONS)
                    .append(":")
                    .append(
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) == PackageManager.PERMISSION_GRANTED
                        ) "Y" else "N"
                    )
            } else {
                stringBuilder.append(Manifest.permission.POST_NOTIFICATIONS)
                    .append(":").append("Y")
            }
            TrackingManager.dispatchActionData(
                "permissionState",
                mutableMapOf(
                    Pair(
                        "permissions",
                        stringBuilder.toString()
                    )
                )
            )
        }
        return Completable.complete()
    }

    private fun onPermissionsTracked() {
        proceedToNextStep()
    }

    /**
     * The callable runs incrementAttemptCount on the io scheduler. The Completable it returns is
     * discarded; the counter change happens while the callable runs.
     */
    private fun incrementAttemptCountAsync(): Completable {
        return Completable.fromCallable { incrementAttemptCount() }
            .subscribeOn(Schedulers.io())
    }

    private fun incrementAttemptCount(): Completable {
        // Increment the login count stored in the session
        val currentAttemptCount = session.adformLoginCount + 1
        session.adformLoginCount = currentAttemptCount
        return Completable.complete()
    }

    /**
     * Re-runs the inherited loadData after the parent's retry handling.
     */
    override fun onRetry() {
        super.onRetry()
        loadData()
    }

    /**
     * The click is tracked before the save starts, so it is recorded even when saving fails. The
     * interactor's result is matched against origin page names: SPLASH or TERMS_AND_CONDITIONS
     * lead to the permission check, DASHBOARD leads to goToHome, and any other value does nothing.
     * The third callback navigates back when the stream completes.
     */
    override fun saveConsentStatus(consentStatus: AdobeConsentsStatus) {
        trackConsentButtonClick(consentStatus)

        interactor.saveConsentStatus(
            consentStatus,
            presenterModel?.fromPage
        )
            .observeOn(AndroidSchedulers.mainThread())
            .run {
                compositeDisposable.add(
                    subscribe({
                        when (it) {
                            "SPLASH",
                            "TERMS_AND_CONDITIONS" -> checkPermissionsStatus()
                            "DASHBOARD" -> goToHome()
                        }
                    }, {
                        Timber.tag(TAG).i(it)
                        // If the parent does not handle the error as an expired session, only
                        // users who came from the dashboard are sent home. From any other page the
                        // user stays on this screen.
                        if (!handleExpiredSession(it)) {
                            when (presenterModel?.fromPage) {
                                "DASHBOARD" -> goToHome()
                                else -> {}
                            }
                        }
                    }, {
                        navigateBack()
                    })
                )
            }
    }

    override fun trackEnterMyTim() {
        TrackingManager.dispatchState(
            "Profilazione", "Entra in MyTIM"
        )
    }

    /**
     * trackPermissionState reads the permissions on the computation scheduler. The next step runs
     * on the main thread whether tracking succeeds or fails, so tracking never stops the flow.
     */
    override fun trackPermissions() {
        compositeDisposable.add(
            Completable.fromCallable { trackPermissionState() }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPermissionsTracked()
                }, {
                    Timber.tag(TAG).i(it)
                    proceedToNextStep()
                })
        )
    }

    /**
     * Success and failure of clearing the consents both end in showLoading, so the screen reacts
     * the same way in both cases.
     */
    override fun updatePermissionRequestFlag() {
        compositeDisposable.add(
            interactor.clearLegalConsents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::closePermissionRequest,
                    { presenterView?.showLoading() }
                )
        )
    }

    override fun goToLogin() {
        presenterView?.goToLogin(
            LoginUiModel(
                section = presenterModel?.section.orEmpty(),
                isFromForceTouch = presenterModel?.isFromForceTouch ?: false,
                deepLinkUri = presenterModel?.deepLinkUri,
                sectionLine = presenterModel?.sectionLine.orEmpty(),
            )
        )
    }

    /**
     * Only ACCEPTED and NOT_ACCEPTED produce a ClickButton event, with the button names Accetto
     * and Non accetto. Any other status returns without tracking.
     */
    fun trackConsentButtonClick(consentStatus: AdobeConsentsStatus) {
        val event = when (consentStatus) {
            AdobeConsentsStatus.ACCEPTED -> "Accetto"
            AdobeConsentsStatus.NOT_ACCEPTED -> "Non accetto"
            else -> return
        }
        TrackingManager.dispatchAction(
            "ClickButton",
            "Entra in MyTIM",
            mutableMapOf(
                Pair("buttonName", event)
            )
        )
    }

    /**
     * completeLegalFlow must finish before the session counter is incremented, and both run on the
     * io scheduler. If either fails, the error is logged and the view gets the same HomeUiModel
     * that navigateToHome builds, so the user reaches home in both cases.
     */
    override fun goToHome() {
        compositeDisposable.add(
            completeLegalFlow()
                .andThen(incrementAttemptCountAsync())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    navigateToHome()
                }, { error ->
                    Timber.tag(TAG).i(error)
                    presenterView?.goToHome(HomeUiModel(
                        false,
                        0,
                        presenterModel?.isFromForceTouch ?: false,
                        presenterModel?.section.orEmpty(),
                        presenterModel?.deepLinkUri,
                        presenterModel?.sectionLine.orEmpty(),
                        false,
                        isFromLogin = presenterModel?.fromLogin ?: false
                    ))
                }
                )
        )
    }

    companion object {
        /**
         * The simple class name, used as the tag for every Timber log in this presenter.
         */
        val TAG = AdobeConsentPresenter::class.java.simpleName
    }
}
