/*
 * Drives the fingerprint step of signup from skip and enable taps, choosing one of three paths
 * from flags on the model. Widget launches go straight to the widget line picker. Launches flagged
 * from login or splash clear the view, bump the stored login counter, then show the fingerprint
 * prompt. Other launches run login: a social account loads consistences and bumps the counter,
 * while any other account is handed back to the view as filled credentials. Failures there go
 * through the expired-session check and then handleError.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class TouchIdPresenter(view: TouchIdContract.View, model: TouchIdUiModel) : BasePresenter<TouchIdContract.View, TouchIdUiModel>(view, model), TouchIdContract.Presenter {

    /**
     * Every fingerprint flag write and every login counter read or write in this class goes
     * through this one instance.
     */
    private val loginInteractor = LoginInteractor()

    companion object {
        private val TAG = TouchIdPresenter::class.java.simpleName
    }

    /**
     * A widget launch shows the line picker and returns, so it skips the login/splash check and
     * login below.
     */
    override fun onSkipClicked() {
        if (model?.isFromWidget == true) {

            view?.showWidgetLinePicker(WidgetLinePickerUiModel(model?.appWidgetId ?: 0, model?.widgetPhoneNumber))
            return
        }

        if (model?.isFromLogin == true || model?.isFromSplash == true) {
            view?.clearFields()
            disposables.add(updateLoginCounter()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showFingerprintPrompt()
                    }, { throwable ->
                        Timber.tag(TAG).v(throwable)
                        // The prompt is shown on error too, so a failed counter update is only
                        // logged and never stops the flow.
                        view?.showFingerprintPrompt()
                    }))
            return
        }

        login(rememberMe = false, fingerPrintEnable = false)
        TrackingManager.trackStateWithSubsection("saltaTouch", "registrazione", "crea account")
    }

    override fun onEnableClicked() {
        // The flag is saved before any branch, so it is set on every path, including the widget
        // and login/splash returns below.
        loginInteractor.setFingerprintEnabled(true)
        if (model?.isFromWidget == true) {
            view?.showWidgetLinePicker(WidgetLinePickerUiModel(model?.appWidgetId ?: 0, model?.widgetPhoneNumber))
            return
        }

        if (model?.isFromLogin == true || model?.isFromSplash == true) {
            view?.clearFields()
            
            disposables.add(updateLoginCounter()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showFingerprintPrompt()
                    }, { throwable ->
                        Timber.tag(TAG).v(throwable)
                        view?.showFingerprintPrompt()
                    }))
            return
        }
        login(rememberMe = false, fingerPrintEnable = true)
        TrackingManager.trackStateWithSubsection("abilitaTouch", "registrazione", "crea account")
    }

    /**
     * Reads the counter and saves it plus one (3 becomes 4); the Completable completes only after
     * the save does.
     */
    private fun updateLoginCounter(): Completable {
        return loginInteractor.getLoginCounter()
                .flatMapCompletable {
                    loginInteractor.saveLoginCounterAsync(it + 1)
                }
    }

    fun login(rememberMe: Boolean, fingerPrintEnable: Boolean) {
        if (model?.accountModel?.isSocial == true) {
            view?.setLoadingVisible(true)
            disposables.add(loginInteractor.loadConsistences().flatMapCompletable {
                updateLoginCounter()
            }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The fingerprint choice is stored only after consistences and the counter
                        // update both succeed; on error it stays unchanged.
                        loginInteractor.setFingerprintEnabled(fingerPrintEnable)
                        view?.setLoadingVisible(false)
                        view?.showFingerprintPrompt()
                    }, { throwable ->
                        if (!handleExpiredSession(throwable))
                            handleError(throwable)
                    }))
        } else if (model?.accountModel != null) {
            view?.fillCredentials(model?.accountModel?.email, model?.accountModel?.password, rememberMe = rememberMe, enableFingerprint = fingerPrintEnable)
        }
    }

    override fun handleError(throwable: Throwable) {
        view?.setLoadingVisible(false)

        (throwable as? NetworkException)?.let {
            trackNetworkError(it)
            val errorModel = it.response

            // Only a network error whose response has a non-null code gets a specific screen; the
            // return skips the generic alert below.
            errorModel.code?.also {
                val errorCode = errorModel.errorCode
                val line = errorModel.line
                if (errorModel.isUserNotAllowed()) {
                    // A null or blank line is passed on as an empty msisdn.
                    val msisdn = if (!line.isNullOrBlank()) line else ""
                    loadDashboard(view?.controller, errorCode, false, 0, false, "", "", "", false, true, msisdn)
                } else {
                    showConsistenceError(errorCode, view?.controller)
                }
                return
            }
        }

        // Reached for non-network errors and for network errors without a code, showing the
        // generic service-unavailable warning.
        view?.let {
            it.showConsistence(buildKoConsistence(StringsManager.get("Alert_titleWarning"),
                    StringsManager.get("Not_Available_Services_try_to_reload"),
                    StringsManager.get("Not_Available_Services_Button_Title"),
                    StringsManager.get("Not_Available_Consistences_Try_To_Chat_Link_Text"), "DEFAULT_BTN_ACTION",
                    "DEFAULT_LINK_ACTION", "Generic_Error"), it.controller)
        }

    }
}
