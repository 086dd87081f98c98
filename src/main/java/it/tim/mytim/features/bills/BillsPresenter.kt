/*
 * Drives the bills screen header. start shows a loader, reads the selected line on the io
 * scheduler, and renders a localized title with the line name on the main thread. loadBills only
 * reports an analytics state. The subscription is added to the inherited disposables.
 */
package it.tim.mytim.features.bills

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.mytim.common.header.BaseHeaderPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class BillsPresenter(
    view: BillsContract.View,
    model: BillsUiModel
) : BaseHeaderPresenter<BillsContract.View, BillsUiModel>(view, model), BillsContract.Presenter {

    private val interactor = BillsInteractor()

    override fun start() {
        view?.setLoadingVisible(true)

        disposables.add(
            interactor.getSelectedLineSingle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The title falls back to an empty string when the strings table or its key is
                    // absent.
                    view?.showHeader(
                        StringsManager.instance.strings?.get("My_Tim_Header_Title_Management") ?: "",
                        it.getLineNameOrDefault()
                    )
                }) {
                    // On failure the error is logged, the loader is hidden, and the header still
                    // appears with an empty line name.
                    Timber.tag(TAG).e(it)
                    view?.apply {
                        setLoadingVisible(false)
                        showHeader(
                            StringsManager.instance.strings?.get("My_Tim_Header_Title_Management") ?: "",
                            ""
                        )
                    }
                }
        )
    }

    override fun loadBills() {
        TrackingManager.dispatchState(
            "Le mie fatture",
            "Fatture",
            mutableMapOf(
                "tipolinea" to "Fisso"
            )
        )
    }

    companion object {
        private val TAG = BillsPresenter::class.java.simpleName
    }
}
