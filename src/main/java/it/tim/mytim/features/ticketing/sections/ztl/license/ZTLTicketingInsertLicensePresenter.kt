/*
 * Presenter for the screen that adds or edits one license plate. Each public method sends one
 * plate to LicensePlatesInteractor and switches the result to the Android main thread. It then
 * either hands the plate to the view or logs the error and passes it on. Each subscription is kept
 * in the inherited disposables collection.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.domain.models.ticketing.ZTLTicketingInsertLicenseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter
import timber.log.Timber

class ZTLTicketingInsertLicensePresenter(
    view: ZTLTicketingInsertLicenseController,
    model: ZTLTicketingInsertLicenseUiModel
) : BasePresenter<ZTLTicketingInsertLicenseContract.View, ZTLTicketingInsertLicenseUiModel>(view, model),
    BaseContract.BasePresenter {

    /**
     * Created once per presenter and shared by the add and update paths.
     */
    private val licensePlatesInteractor = LicensePlatesInteractor()

    /**
     * Insert path for a new plate. On success the view gets the same object passed in here, not
     * any value produced by the interactor.
     */
    fun addLicensePlate(newLicensePlate: LicensePlateUiModel) {
        disposables.add(
            licensePlatesInteractor
                .insertLicensePlate(newLicensePlate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // view is nullable, so a success that arrives when no view is attached
                        // does nothing.
                        view?.showNewLicensePlate(newLicensePlate)
                    },
                    {
                        // Failures are logged at verbose level under TAG, then handed to
                        // handleError from BasePresenter. The view is not called directly here.
                        Timber
                            .tag(TAG)
                            .v(it)
                        handleError(it)
                    }
                )
        )
    }

    /**
     * Same flow as addLicensePlate for an existing plate, but success calls
     * showLicensePlateSelected, again with the argument itself.
     */
    fun updateLicensePlate(licensePlate: LicensePlateUiModel) {
        disposables.add(
            licensePlatesInteractor
                .updateLicensePlate(licensePlate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view?.showLicensePlateSelected(licensePlate)
                    },
                    {
                        Timber
                            .tag(TAG)
                            .v(it)
                        handleError(it)
                    }
                )
        )
    }

    companion object {
        val TAG = ZTLTicketingInsertLicensePresenter::class.java.simpleName
    }
}
