/*
 * Presents the main shop screen. Each public method starts an RxJava request on the inherited
 * shopInteractor, adds it to the inherited disposables and hands the result to the view on the
 * Android main thread. Loading the top offers also reports the shown cards back through
 * notifyPresentation. Failures are tracked as network errors and become placeholder content, a
 * hidden badge or a header without a line name.
 */
package it.tim.mytim.features.newshop

import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.MainShopUiModel
import it.tim.domain.models.shop.PlaceHolderTopOffersUiModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.TopOffersDataUiModel
import it.tim.mytim.features.newshop.common.BaseCardManagementPresenter
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class MainShopPresenter(view: MainShopContract.View, model: MainShopUiModel) : BaseCardManagementPresenter<MainShopContract.View, MainShopUiModel>(view, model), MainShopContract.Presenter {

    /**
     * Blank deeplinks are ignored; otherwise the full deeplink string is passed on to the view,
     * not just the parsed parameters.
     */
    override fun handleDeeplink(deeplink: String) {
        if (deeplink.isNotBlank()) {
            val parsed = Uri.parse(deeplink)
            val params = parsed.queryParameterNames
            // the catalogue is opened only if a query parameter other than "section" is present
            val hasSection = params.any { it != "section" }

            // For example, a link ending in ?section=a&id=3 opens the catalogue, while ?section=a
            // alone, or a link with no query, does not.
            if (hasSection) {
                view?.openOffersCatalogue(deeplink)
            }
        }
    }

    override fun loadData() {
        // The spinner is shown before the request and hidden on both the success path and the
        // error path.
        view?.setLoadingVisible(true)
        disposables.add(
            shopInteractor.getTopOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->

                    val cardList = (data as? TopOffersDataUiModel)?.offers
                        ?.filterIsInstance<ShopCardUiModel>()

                    // Only a TopOffersDataUiModel carries cards. For any other result type,
                    // cardList is null and no presentation is reported, but the data still reaches
                    // showTopOffers.
                    if (cardList != null) {
                        notifyPresentation(cardList)
                    }

                    view?.setLoadingVisible(false)
                    view?.showTopOffers(data)
                }, {
                    Timber.tag(TAG).v(it)
                    view?.setLoadingVisible(false)
                    trackNetworkError(it)
                    // When handleExpiredSession(it) returns true, no placeholder is shown.
                    // Otherwise an error placeholder is built from the string map, and orEmpty
                    // turns a missing map or key into an empty label.
                    if (!handleExpiredSession(it)) {
                        val strings = StringsManager.getInstance().stringMap
                        view?.showTopOffers(
                            PlaceHolderTopOffersUiModel(
                                R.drawable.ic_bundle_error,
                                strings?.get("Bundle_Error_Message").orEmpty(),
                                strings?.get("Bundle_Error_Reload").orEmpty(),
                                strings?.get("Shop_Top_Offers_Error_Cta_Label").orEmpty(),
                            ),
                        )
                    }
                }),
        )
    }

    private fun notifyPresentation(data: List<ShopCardUiModel>) {
        // An empty list sends no request. The outcome is only logged or tracked and never changes
        // the view.
        if (data.isNotEmpty()) {
            disposables.add(
                shopInteractor.notifyPresentation(data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Timber.tag(TAG).e("Presentation notification sent")
                    }, {
                        trackNetworkError(it)
                        Timber.tag(TAG).v(it)
                    }),
            )
        }
    }

    override fun checkNotifications() {
        disposables.add(
            shopInteractor.hasPendingNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.tag(TAG).e("Pending notifications available")
                    // The badge follows the Boolean emitted by hasPendingNotifications, and the
                    // error path hides it by passing false.
                    view?.showNotificationsBadge(it)
                }, {
                    Timber.tag(TAG).v(it)
                    trackNetworkError(it)
                    view?.showNotificationsBadge(false)
                }),
        )
    }

    /**
     * Unlike the other requests in this presenter, this one is subscribed on the IO scheduler
     * before its result moves to the main thread.
     */
    override fun updateTitle() {
        disposables.add(
            shopInteractor.getSelectedLineSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The title comes from the string map and the subtitle from
                    // getLineNameOrDefault of the selected line. On error, the same title is shown
                    // with an empty line name.
                    if (view != null) {
                        val strings = StringsManager.getInstance().stringMap
                        view?.showHeader(strings?.get("My_Tim_Header_Title_Management").orEmpty(), it.getLineNameOrDefault())
                    }
                }, {
                    Timber.tag(TAG).v(it)
                    trackNetworkError(it)
                    if (view != null) {
                        val strings = StringsManager.getInstance().stringMap
                        view?.showHeader(strings?.get("My_Tim_Header_Title_Management").orEmpty(), "")
                    }
                }),
        )
    }

    override fun clearContent() {
        // Clearing the content only asks the view to show its notification center.
        view?.showNotificationCenter()
    }

    companion object {
        private val TAG = MainShopPresenter::class.java.simpleName
    }
}
