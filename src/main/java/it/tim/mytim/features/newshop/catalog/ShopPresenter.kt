/*
 * Drives one shop tab: it builds and reshapes the offers list, opens or highlights a deep-linked
 * offer or category, and sends screen-tracking states. Each async step is a Single chain added to
 * the inherited disposables. Any list work runs on the io scheduler, and results are delivered on
 * the main thread through the nullable view. refresh fetches remote data only for PRODUCTS tabs
 * and shows the model as it is for other types. focusOffer delegates to resolveDeeplink, which
 * falls back to findCardByOffer when no category is requested.
 */
package it.tim.mytim.features.newshop.catalog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCarouselUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopChangeListedCardNumberUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.ShopTabPlaceHolderUiModel
import it.tim.domain.models.shop.ShopTabUiModel
import it.tim.mytim.extensions.buildVisibleCards
import it.tim.mytim.features.newshop.common.BaseCardManagementPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class ShopPresenter(view: ShopContract.View, model: ShopTabDataUiModel) : BaseCardManagementPresenter<ShopContract.View, ShopTabDataUiModel>(view, model), ShopContract.Presenter {

    companion object {
        private val TAG = ShopPresenter::class.java.simpleName
    }

    // Rebuilds the list with the carousel of the given category expanded or collapsed
    override fun handleShowMore(
        currentList: List<ShopDataUiModel>,
        data: ShopTabDataUiModel,
        categoryId: String,
        position: Int,
        fromShowMore: Boolean
    ) {
        disposables.add(
            Single.fromCallable {
                // In RxJava 2, returning null from fromCallable is signalled as an error. So data
                // of any other type ends in the error handler, which re-shows currentList
                // unchanged.
                val uiModel = data as? ShopTabUiModel ?: return@fromCallable null
                val updatedList = mutableListOf<ShopDataUiModel>()

                // If no header matches, indexOfFirst gives -1 and subList(0, -1) throws, which
                // also ends in the error handler. With the header at index 3, previousMonths holds
                // items 0 to 2, and the header itself falls in the range being replaced.
                val pivotIndex = currentList.indexOfFirst { it is ShopCategoryUiModel && it.id == categoryId }
                val previousMonths = currentList.subList(0, pivotIndex)
                // Items from pivotIndex up to position are the carousel being replaced and are
                // dropped. Only the items after position are kept.
                val followingMonths = if (position + 1 < currentList.size) {
                    // With 10 items and position 6, items 7 to 9 are kept. With position 9, the
                    // else branch yields nothing.
                    currentList.subList(position + 1, currentList.size)
                } else {
                    emptyList()
                }

                // The carousel is looked up in the full tab data rather than in currentList, so
                // cards not currently listed can be added. If it is missing, the replaced range is
                // simply removed.
                val carouselToUpdate = uiModel.data.firstOrNull { it is ShopCarouselUiModel && it.category?.id == categoryId }

                updatedList.addAll(previousMonths)

                var scrollTo: Int? = null

                (carouselToUpdate as? ShopCarouselUiModel)?.let { carousel ->
                    val maxItems = if (fromShowMore) uiModel.extendedCardCount else uiModel.baseCardCount
                    val visibleCards = carousel.buildVisibleCards(maxItems, !fromShowMore)

                    // When collapsing, scroll back to the "show more" item at the end of the carousel
                    if (!fromShowMore && (visibleCards.lastOrNull() is ShopChangeListedCardNumberUiModel)) {
                        // This is the index of the last visible card in updatedList. With 3
                        // earlier items and 5 visible cards, scrollTo is 3 + 5 - 1 = 7.
                        scrollTo = visibleCards.size + previousMonths.size - 1
                    }

                    updatedList.addAll(visibleCards)
                }

                updatedList.addAll(followingMonths)

                // scrollTo stays null when expanding, when no carousel is found, or when the last
                // card is not the show-more item.
                Pair(scrollTo, updatedList.toList())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view?.updateOffersList(result!!.second, result.first)
            }, { error ->
                trackNetworkError(error)
                Timber.tag(TAG).e(error)

                view?.updateOffersList(currentList.toList())
            })
        )
    }

    override fun onServiceTypeSelected(serviceType: ServiceType) {
        // Only PRODUCTS sends the product labels; every other service type sends the offer labels.
        when (serviceType) {
            ServiceType.PRODUCTS -> TrackingManager.dispatchAction("nessun prodotto disponibile", "Prodotti disponibili")
            else -> TrackingManager.dispatchAction("Nessuna offerta disponibile", "Offerte disponibili")
        }
    }

    override fun onScreenShown() {
        disposables.add(
            shopInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The line kind is added to the state only when the selected line loads. On
                    // failure, the same state is sent without "tipolinea".
                    TrackingManager.dispatchState(
                        "Offerte disponibili",
                        "Offerte disponibili",
                        mutableMapOf("subsect1" to "Offerte", "tipolinea" to it.getLineKind())
                    )
                }, {
                    Timber.tag(TAG).e(it)
                    TrackingManager.dispatchState(
                        "Offerte disponibili",
                        "Offerte disponibili",
                        mutableMapOf("subsect1" to "Offerte")
                    )
                })
        )
    }

    /**
     * Scans carousels in data order and returns the first card whose offer id or nmu equals
     * offerId. Items that are not carousels, and entries that are not cards, are skipped. Returns
     * null when nothing matches.
     */
    fun findCardByOffer(data: ShopTabUiModel, offerId: String): ShopCardUiModel? {
        for (item in data.data) {
            (item as? ShopCarouselUiModel)?.cardsList?.let { cards ->
                val foundCard = cards.firstOrNull { (it as? ShopCardUiModel)?.offer?.let { offer ->
                    offer.id == offerId || offer.nmu == offerId
                } == true }
                if (foundCard is ShopCardUiModel) return foundCard
            }
        }
        return null
    }

    override fun refresh() {
        // The loading indicator is shown before either branch runs.
        view?.setLoadingVisible(true)

        if (model?.type == ServiceType.PRODUCTS) {
            trackProductLoading()

            disposables.add(
                shopInteractor.getProductOffers()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ view?.showTabData(it) }, {
                        Timber.tag(TAG).e(it)
                        trackNetworkError(it)

                        // An expired session only hides the loader. Any other failure replaces the
                        // tab with an error placeholder.
                        if (handleExpiredSession(it)) {
                            view?.setLoadingVisible(false)
                        } else {
                            val strings = StringsManager.getInstance().stringMap
                            // If the string map or a key is missing, the placeholder shows empty
                            // text.
                            val title = strings?.get("Bundle_Error_Message") ?: ""
                            val subtitle = strings?.get("Bundle_Error_Reload") ?: ""

                            val placeholder = ShopTabPlaceHolderUiModel(
                                type = ServiceType.PRODUCTS,
                                icon = R.drawable.ic_bundle_error,
                                message = title,
                                buttonLabel = subtitle
                            )
                            view?.showTabData(placeholder)
                        }
                    })
            )
        } else {
            // Non-product tabs show the model they were created with, without any fetch.
            view?.showTabData(model)
        }
    }

    /**
     * Unlike onScreenShown, a failure here sends no state at all. It is only logged and tracked as
     * a network error.
     */
    fun trackProductLoading() {
        disposables.add(
            shopInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    TrackingManager.dispatchState(
                        "Prodotti Disponibili",
                        "Prodotti disponibili",
                        mutableMapOf("subsect1" to "Prodotti", "tipolinea" to it.getLineKind())
                    )
                }, {
                    trackNetworkError(it)
                    Timber.tag(TAG).e(it)
                })
        )
    }

    override fun focusOffer(
        data: ShopTabDataUiModel,
        anchorsData: List<ShopCategoryUiModel>,
        offerId: String,
        focusCategory: ShopCategoryUiModel?
    ) {
        // Focusing only applies to a ShopTabUiModel. For other data, the loader is simply hidden.
        if (data !is ShopTabUiModel) {
            view?.setLoadingVisible(false)
            return
        }

        disposables.add(
            Single.fromCallable {
                // The lookup runs on the io scheduler because findCardByOffer walks every
                // carousel.
                val anchors = resolveDeeplink(focusCategory, this@ShopPresenter, anchorsData, data, offerId)
                anchors
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                    view?.setLoadingVisible(false)
                    // A found card takes priority: the offer opens and the list is hidden. If the
                    // index is -1, only the loader is hidden.
                    if (result.card != null) {
                        goToOffer(result.card)
                        view?.hideOffers()
                    } else if (result.anchorsIndex != -1) {
                        val anchorId = focusCategory?.id ?: ""
                        // This branch is reached only when focusCategory was non-null and present
                        // in anchorsData, since the card path leaves anchorsIndex at its default.
                        view?.updateSelection(anchorId, result.anchorsIndex, true)
                    }
                }, { error ->
                    Timber.tag(TAG).e(error)
                    trackNetworkError(error)
                    view?.setLoadingVisible(false)
                    view?.hideOffers()
                })
        )
    }

    /**
     * A requested category wins over offerId. Its index comes from indexOf, which uses equals and
     * gives -1 when the category is absent. focusOffer calls this only with a ShopTabUiModel, so
     * the cast below holds for that caller.
     */
    private fun resolveDeeplink(monthlyAnchorToShow: ShopCategoryUiModel?, presenter: ShopPresenter, anchorsData: List<ShopCategoryUiModel>, data: ShopTabDataUiModel, offerId: String): DeeplinkResult {
        return if (monthlyAnchorToShow != null) {

                    val anchorsIndex = anchorsData.indexOf(monthlyAnchorToShow)
                    DeeplinkResult(anchorsIndex, null)
                } else {
                    DeeplinkResult(card = presenter.findCardByOffer(data as ShopTabUiModel, offerId))
                }
    }

    /**
     * The defaults, -1 and null, mean "no category found" and "no card found".
     */
    inner class DeeplinkResult(val anchorsIndex: Int = -1, val card: ShopCardUiModel? = null)

    override fun onDetach() {
        /**
         * A PRODUCTS tab reloads its data through refresh, which also shows the loader. Other tabs
         * only show the loading state.
         */
        if (model?.type == ServiceType.PRODUCTS) refresh()
        else view?.showLoading()
    }
}
