/*
 * Checks a date picked on the sign-up identity screen and, for an expiry date that passes, looks
 * up the account tied to it. Both setters go through isDateValid, and a failing date shows the
 * invalid-date error. checkDate shows loading, then asks the interactor for the account using the
 * formatted and normalized date. On the main thread it either hides loading and shows the native
 * line, or tracks the error, hides loading and hands the throwable to handleError. Each
 * subscription is added to disposables.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.identity

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.extensions.normalizeDate
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.prelogin.SignUpConfirmIdentityUiModel
import it.tim.domain.models.prelogin.SignUpNativeLineUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.formatDate
import it.tim.mytim.extensions.isValidRegistrationDate
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor
import it.tim.mytim.shared.utils.TrackingManager
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SignUpConfirmIdentityPresenter(
    view: SignUpConfirmIdentityContract.View, model: SignUpConfirmIdentityUiModel
) : BasePresenter<SignUpConfirmIdentityContract.View, SignUpConfirmIdentityUiModel>(view, model), SignUpConfirmIdentityContract.Presenter {

    /**
     * Read once at construction and never moved, so "now" in every check is the time the presenter
     * was created, not the time of the call.
     */
    private val calendar: Calendar = Calendar.getInstance(Locale.ITALY)

    override fun isDateValid(date: Date?): Boolean {
        // A date passes only if it is non-null, its formatted text is an accepted registration
        // date, and it lies strictly before the cutoff; e.g. created at T, a date of T minus 13
        // years is after T minus 441504000000 ms and fails.
        return date != null && date.formatDate().isValidRegistrationDate() && date.time < calendar.timeInMillis - MINIMUM_AGE_MILLIS
    }

    override fun getMinimumDateMillis(): Long {
        // Same cutoff that isDateValid compares against; a date must be strictly earlier than this
        // value.
        return calendar.timeInMillis - MINIMUM_AGE_MILLIS
    }

    private val interactor = SignUpNativeInteractor()
    override fun setBirthDate(date: Date?) {
        // Only the failing case is handled here; a valid birth date triggers no further work.
        if (!isDateValid(date)) {
            view?.showInvalidDateError()
        }
    }

    override fun onConfirmClicked() {
        TrackingManager.trackState("data di nascita", "Registrazione nativa")
    }

    override fun setExpiryDate(date: Date?) {
        if (isDateValid(date)) {
            checkDate(date)
        } else {
            view?.showInvalidDateError()
        }
    }

    fun checkDate(date: Date?) {

        // Reports a generic error without calling the interactor; setExpiryDate never reaches
        // this, since isDateValid already rejects null.
        if (date == null) {
            handleError(NetworkException(ErrorResponse.genericError()))
            return
        }

        view?.setLoadingVisible(true)
        // If formatting or normalizing yields null, an empty string is sent to fetchAccountByDate
        // instead.
        disposables.add(
            interactor.fetchAccountByDate(date.formatDate()?.normalizeDate() ?: "").observeOn(AndroidSchedulers.mainThread()).subscribe({ u ->
                (view as SignUpConfirmIdentityContract.View).setLoadingVisible(false)
                val data = SignUpNativeLineUiModel(u)
                (view as SignUpConfirmIdentityContract.View).showNativeLine(data)
            }, { e ->
                TrackingManager.trackState("data di nascita-errore", "Registrazione nativa")
                (view as SignUpConfirmIdentityContract.View).setLoadingVisible(false)
                // Loading is hidden before the error is handed on, so the spinner does not outlive
                // the failed call.
                handleError(e)
            })
        )
    }

    companion object {
        // 14 years of 365 days, in milliseconds
        private const val MINIMUM_AGE_MILLIS = 441504000000L
    }

}
