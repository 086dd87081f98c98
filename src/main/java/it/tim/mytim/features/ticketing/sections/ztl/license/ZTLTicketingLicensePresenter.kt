/*
 * Loads and deletes the user's license plates through a LicensePlatesInteractor and pushes the
 * results to the view on the Android main thread. Each call shows the loading indicator before
 * subscribing and hides it on every terminal path. Each subscription is added to the inherited
 * disposables.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.ticketing.ZTLTicketingLicenseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter
import timber.log.Timber

class ZTLTicketingLicensePresenter(view: ZTLTicketingLicenseController, model: ZTLTicketingLicenseUiModel) :
        BasePresenter<ZTLTicketingLicenseContract.View, ZTLTicketingLicenseUiModel>(view, model),
        BaseContract.BasePresenter {

    companion object {
        private val TAG = ZTLTicketingLicensePresenter::class.java.simpleName
    }

    private val licensePlatesInteractor = LicensePlatesInteractor()

    /**
     * The loading indicator is hidden on all three outcomes: a list, an error, or completion with
     * no value. Completion with no value is shown as an empty list, so the screen is never left
     * without one.
     */
    fun loadLicensePlates() {
        view.setLoadingVisible(true)

        val disposable = licensePlatesInteractor.getLicensePlates()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { list ->
                view.showLicensePlates(list!!)
                view?.setLoadingVisible(false)
            },
            { e ->
                view?.setLoadingVisible(false)
                Timber.tag(TAG).v(e)
                // handleError runs only when handleExpiredSession returns false for this error.
                if (!handleExpiredSession(e)) {
                    handleError(e)
                }
            },
            {
                view?.setLoadingVisible(false)
                view?.showLicensePlates(emptyList())
            }
        )

        disposables.add(disposable)
    }

    /**
     * On success the view first gets the deleted id and then the list the interactor returns.
     * Errors here go straight to handleError, with no expired-session check.
     */
    fun deleteLicensePlate(licensePlateId: Long) {
        view?.setLoadingVisible(true)

        val disposable = licensePlatesInteractor.deleteLicensePlate(licensePlateId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { list ->
                            view?.onLicensePlateDeleted(licensePlateId)
                            view?.showLicensePlates(list!!)
                            view?.setLoadingVisible(false)
                        },
                        { e ->
                            view?.setLoadingVisible(false)
                            Timber.tag(TAG).v(e)
                            handleError(e)
                        }
                )

        disposables.add(disposable)
    }

}
