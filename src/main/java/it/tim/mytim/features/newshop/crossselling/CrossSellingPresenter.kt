/*
 * Shows cross-selling or abroad offers for the model's OLO code as tab data. It relies on the
 * inherited interactor, disposables and session handling. Each subscription is kept in
 * disposables. On failure, each hides the loading state, logs and tracks the error, then either
 * yields to expired-session handling or shows an error placeholder.
 */
package it.tim.mytim.features.newshop.crossselling

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.CrossSellingUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopTabPlaceHolderUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.newshop.catalog.ShopPresenter
import it.tim.mytim.features.newshop.common.BaseCardManagementPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class CrossSellingPresenter(view: CrossSellingContract.View, model: CrossSellingUiModel) : BaseCardManagementPresenter<CrossSellingContract.View, CrossSellingUiModel>(view, model), CrossSellingContract.Presenter {

    // The OLO code of this cross-selling model always replaces the one passed in
    override fun goToOffer(card: ShopCardUiModel, notifyInterest: Boolean, oloCode: String) =
        super.goToOffer(card, notifyInterest, model.oloCode)

    override fun onServiceSelected(serviceType: ServiceType) {

    }

    override fun trackOffersPage() = TrackingManager.trackView("Elenco offerte mnp", "offerte per te")

    /**
     * Only TreatmentType.CROSSSELLING takes the cross-selling request. Any other treatment type
     * falls through to the abroad offers request.
     */
    override fun loadOffers() {
        view?.setLoadingVisible(true)
        if (model.treatmentType == TreatmentType.CROSSSELLING) {
            loadCrossSellingOffers()
        } else {
            loadAbroadOffers()
        }
    }

    fun loadAbroadOffers() {
        // Results are observed on the main thread because both callbacks touch the view. The view
        // may be gone by then, hence the safe calls.
        disposables.add(shopInteractor.getAbroadOffers(model.oloCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.apply {
                        setLoadingVisible(false)
                        showTabData(it)
                    }
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).v(it)
                    BasePresenter.trackNetworkError(it)
                    // When the error is handled as an expired session, the placeholder is skipped
                    // and that handling owns the screen.
                    if (handleExpiredSession(it)) return@subscribe
                    // A missing string map or key falls back to empty text, so the placeholder
                    // still appears, with a blank message and button label.
                    val strings = StringsManager.getInstance().getStringMap()
                    view?.showTabData(ShopTabPlaceHolderUiModel(type = ServiceType.ABROAD_OFFERS, message = strings?.get("Bundle_Error_Message")
                            ?: "", buttonLabel = strings?.get("Bundle_Error_Reload") ?: "", icon = R.drawable.ic_bundle_error))
                })
        )
    }

    /**
     * Matches loadAbroadOffers except for the interactor call and the CROSS_SELLING placeholder
     * type.
     */
    fun loadCrossSellingOffers() {
        disposables.add(shopInteractor.getCrossSellingOffers(model.oloCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.apply {
                        setLoadingVisible(false)
                        showTabData(it)
                    }
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).v(it)
                    BasePresenter.trackNetworkError(it)
                    if (handleExpiredSession(it)) return@subscribe
                    val strings = StringsManager.getInstance().getStringMap()
                    view?.showTabData(ShopTabPlaceHolderUiModel(type = ServiceType.CROSS_SELLING, message = strings?.get("Bundle_Error_Message")
                            ?: "", buttonLabel = strings?.get("Bundle_Error_Reload") ?: "", icon = R.drawable.ic_bundle_error))
                })
        )
    }

    override fun initialize() {
        // The selected line is fetched on the io scheduler and delivered on the main thread. A
        // failure is only logged and tracked, so the title is left as it was.
        disposables.add(shopInteractor.getSelectedLineSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.apply {
                        setTitle(it.getLineNameOrDefault())
                    }
                }, {
                    BasePresenter.trackNetworkError(it)
                    Timber.tag(TAG).v(it)
                }))
    }

    companion object {
        private val TAG = ShopPresenter::class.java.simpleName
    }
}
