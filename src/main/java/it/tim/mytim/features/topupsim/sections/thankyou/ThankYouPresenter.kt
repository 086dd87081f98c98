/*
 * Drives the top-up thank-you screen. On attach it shows the summary, and when content appears it
 * switches the empty, banner, retry and label states from flags on the model. It gives the button
 * and footer text, falling back to StringsManager strings when the model leaves them unset. On
 * dismiss it reads a stored date, decides whether a store review is due and saves the current time
 * if so. Then it either asks for a review or shows the content again.
 */
package it.tim.mytim.features.topupsim.sections.thankyou

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.extensions.requestReview
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils
import timber.log.Timber

class ThankYouPresenter(view: ThankYouContract.View, model: ThankYouUiModel) :
    BasePresenter<ThankYouContract.View, ThankYouUiModel>(view, model), ThankYouContract.Presenter {

    companion object {
        private val TAG = ThankYouPresenter::class.java.simpleName
    }

    /**
     * Each flag is checked on its own, so one call can make several view calls. A null
     * serviceDisabled counts as false, but a null showBannerBottom hides the banner.
     */
    override fun onContentShown() {
        if (model.serviceDisabled == true) {
            view.onEmptyAction()
        }
        if (model.showBannerBottom != true) {
            view.hideBanner()
        }
        if (model.isActivatingAutoTopup) {
            view.onRetry()
        }

        if (model.isFromFwaTopup) {
            val fwa = model.fwaLabelDescription
            fwa?.let { view.showFwaLabel(it) }
        }
    }

    override fun onViewAttached() {
        HeaderFactory.resetBusinessId()
        view.showSummary(model)
    }

    /**
     * Uses the localized first-button string when btnGoToHomeText fails ValidationUtils.isNotNull.
     * The closing !! throws if the chosen value is still null.
     */
    override fun getDescription(): String = (if (ValidationUtils.isNotNull(model!!.btnGoToHomeText)) {
        model!!.btnGoToHomeText
    } else {
        StringsManager.get("TopUpCompleted_firstButton")
    })!!

    override fun getFooterText(): String {
        val footerMessage = model.notificationText
        // A notificationText that is null, empty or only whitespace falls back to the localized
        // message, or to an empty string if that lookup returns null.
        return if (footerMessage.isNullOrBlank()) StringsManager.get("TopUpCompleted_firstMessage").orEmpty() else model.notificationText!!
    }

    override fun onDismiss() {
        disposables.add(sessionInteractor.lastPayBillDate
            .flatMap { feedbackTime ->
                val currentTime = System.currentTimeMillis()
                // When no date is stored, this gives false, so no review is requested.
                Single.just(feedbackTime?.let { ValidationUtils.isStoreReviewDue(it, currentTime) } ?: false)
            }
            .flatMap { isStoreReviewDue ->
                if (isStoreReviewDue) {
                    // Stores the current time as the new last date before emitting true, so the
                    // save finishes before the review request.
                    return@flatMap sessionInteractor.saveLastPayBillDateAsync(System.currentTimeMillis()).andThen(Single.just(true))
                }
                return@flatMap Single.just(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shouldShowRateDialog ->
                if (shouldShowRateDialog) {
                    view?.activity?.requestReview {}
                } else {
                    view.showContent()
                }
            }, { throwable ->
                Timber.tag(TAG).v(throwable)
                view.showContent()
            }))
    }
}
