/*
 * Runs account deletion for its view. confirmDelete shows a loader and calls the interactor. It
 * then switches to the main thread and either hides the loader and shows a thank-you screen, or
 * hides it and passes the failure to the expired-session handling, falling back to the generic
 * error handling. The subscription is kept in the base presenter's disposables.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

class DeleteAccountPresenter(
    view: DeleteAccountContract.View,
    model: DeleteAccountUiModel?
) : BasePresenter<DeleteAccountContract.View, DeleteAccountUiModel>(view, model),
    DeleteAccountContract.Presenter {

    private val interactor = DeleteAccountInteractor()

    /**
     * Built anew on every read from the current model, so a change to isFromKoConsistance before
     * completion is reflected; the value passed depends only on that flag.
     */
    private val thankYouModel
        get() = DisableEditThankYouUiModel(
            if (model.isFromKoConsistance) 11 else
                2
        )

    override fun confirmDelete() {
        view.setLoadingVisible(true)
        disposables.add(
            interactor
                .deleteAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.apply {
                        setLoadingVisible(false)
                        showThankYou(thankYouModel)
                    }
                }, {
                    view.apply {
                        setLoadingVisible(false)
                        // expired-session errors are handled on their own, everything else as a generic error
                        if (!this@DeleteAccountPresenter.handleExpiredSession(it))
                            this@DeleteAccountPresenter.handleError(it)
                    }
                })
        )
    }
}
