/*
 * Drives the shop tab screen: it sets the title from the selected line's name, refreshes top-up
 * strings, loads the offers showcase and resolves a deeplink against an already loaded showcase.
 * Every Rx stream is added to the inherited disposables, its results are handled on the main
 * thread, and the view is accessed nullably. Deeplinks go through two stages: handleShowcase
 * parses the URI query into a single DeeplinkResult off the main thread, then acceptDeeplink runs
 * one branch of view calls for it. When no result is produced or the stream fails,
 * onDeeplinkComplete hides the loader and activates a tab.
 */
package it.tim.mytim.features.newshop.catalog

import android.net.Uri
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCarouselUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopPlaceHolderUiModel
import it.tim.domain.models.shop.ShopShowcaseUiModel
import it.tim.domain.models.shop.ShopTabUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.newshop.ShopInteractor
import it.tim.mytim.features.newshop.ShopUiModel
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class ShopTabPresenter(
    view: ShopTabContract.View,
    model: ShopUiModel
) : BasePresenter<ShopTabContract.View, ShopUiModel>(view, model), ShopTabContract.Presenter {


    companion object {
        private val TAG = ShopTabPresenter::class.java.simpleName
    }

    /**
     * One interactor per presenter, shared by every stream below.
     */
    val interactor = ShopInteractor()


    override fun loadLineTitle() {
        disposables.add(
            interactor.getSelectedLineSingle().observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view?.setTitle(it.getLineNameOrDefault())
                    },
                    {
                        // A failure is only tracked and logged, so the title keeps its previous
                        // value.
                        trackNetworkError(it)
                        Timber.tag(TAG).v(it)
                    }
                )
        )
    }

    override fun initialize() {
        disposables.add(
            interactor.refreshTopUpStrings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Success only logs, and no view state depends on this stream here.
                        Timber.tag(TAG).e("String TRA loaded")
                    },
                    {
                        Timber.tag(TAG).e("String TRA loading failed")
                    }
                )
        )
    }

    override fun loadData() {
        // The loader is shown before subscribing, and the success path below does not hide it.
        view?.setLoadingVisible(true)
        disposables.add(
            interactor
                .getOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showShowcase(it) },
                    {
                        Timber.tag(TAG).v(it)
                        trackNetworkError(it)

                        // A true result means the expired-session case was handled elsewhere, so
                        // only the loader is hidden. Otherwise an error placeholder with a reload
                        // label replaces the showcase.
                        if (!handleExpiredSession(it)) {
                            // A missing string map or key yields empty text instead of failing.
                            val stringsManager = StringsManager.getInstance().getStringMap()
                            view?.showShowcase(
                                ShopPlaceHolderUiModel(
                                    icon = R.drawable.ic_bundle_error,
                                    message = stringsManager?.get("Bundle_Error_Message") ?: "",
                                    buttonLabel = stringsManager?.get("Bundle_Error_Reload") ?: ""
                                )
                            )
                        } else {
                            view?.setLoadingVisible(false)
                        }
                    })
        )
    }

    override fun onRetry() {
        // Re-runs the full offers load, loader included.
        loadData()
    }

    override fun handleShowcase(data: ShopShowcaseUiModel, deeplink: String) {

        // With a blank deeplink there is nothing to resolve, so the loader is simply hidden.
        if (deeplink.isBlank()) {
            view?.setLoadingVisible(false)
        } else {

            disposables.add(
                interactor.getSelectedLineSingle().flatMapMaybe { line ->
                    // A Maybe keeps only its first signal, later onSuccess/onComplete calls are ignored
                    Maybe.create<DeeplinkResult> { emitter ->
                        val uri = Uri.parse(deeplink)

                        // Uri.getQueryParameter decodes '+' as a space, so spaces are turned back
                        // into '+'. For example, macroAreaId=ABC+1 is read as "ABC 1" and restored
                        // to "ABC+1". A missing or blank macroAreaId falls back to the raw nmu
                        // value.
                        val linkedOfferId = uri.getQueryParameter("macroAreaId")
                            ?.takeIf { it.isNotBlank() }
                            ?.replace(" ", "+") ?: uri.getQueryParameter("nmu")

                        val linkedTabService =
                            ServiceType.from(uri.getQueryParameter("serviceType"))

                        // subcategory is the primary anchor id, and subcategory2 is used only when
                        // no anchor matches it.
                        val linkedMacroAreaId = uri.getQueryParameter("subcategory")

                        val linkedMacroAreaId2 =
                            uri.getQueryParameter("subcategory2")

                        val linkedTabName = ServiceType.from(uri.getQueryParameter("tab"))

                        // -1 means no tab matched, and it can be passed on to the view as is.
                        var selectTab = -1

                        var selectService = -1

                        // The first matching index wins, and a GENERIC value never selects a tab.
                        // For example, with tab types [A, B, B] and tab=B, selectTab becomes 1.
                        data.tabsList.forEachIndexed { idx, it ->

                            if (ServiceType.GENERIC != linkedTabName && selectTab == -1 && it.type == linkedTabName) {
                                selectTab = idx
                            }

                            if (ServiceType.GENERIC != linkedTabService && selectService == -1 && it.type == linkedTabService) {
                                selectService = idx
                            }
                        }

                        var model: ShopCategoryUiModel? = null

                        var selectedTab = -1

                        var model2: ShopCategoryUiModel? = null

                        var selectedTab2 = -1

                        // Priority order: offer id, then subcategory anchors, then a plain tab or
                        // service. Because the Maybe keeps its first signal, the fallback at the
                        // end only counts when these branches emitted nothing.
                        if (!linkedOfferId.isNullOrBlank()) {
                            when (linkedTabService) {
                                ServiceType.PRODUCTS -> {
                                    if (line.isMobile) {
                                        emitter.onSuccess(
                                            DeeplinkResult(
                                                offerId = linkedOfferId,
                                                serviceType = ServiceType.PRODUCTS,
                                                tabIndex = selectService
                                            )
                                        )
                                    } else {
                                        // For a non-mobile line the Maybe completes here. Any
                                        // later onSuccess is then ignored, and onDeeplinkComplete
                                        // runs.
                                        emitter.onComplete()
                                    }

                                }
                                else -> {
                                    // Finds the first tab whose carousels hold a card with this
                                    // offer id. If none is found, the result is still emitted with
                                    // tabIndex -1.
                                    var bestTab = -1
                                    data.tabsList.forEachIndexed { idx, obj ->
                                        if (bestTab == -1 && obj is ShopTabUiModel) {

                                            val firstOrNull = obj.data?.firstOrNull {
                                                ((it as? ShopCarouselUiModel)
                                                    ?.cardsList?.firstOrNull {
                                                        (it as? ShopCardUiModel)?.offer?.id == linkedOfferId
                                                    }) != null
                                            }

                                            if (firstOrNull != null) {
                                                bestTab = idx
                                            }
                                        }
                                    }
                                    emitter.onSuccess(
                                        DeeplinkResult(
                                            offerId = linkedOfferId,
                                            serviceType = linkedTabService,
                                            tabIndex = bestTab
                                        )
                                    )
                                }
                            }
                        } else {

                            if (!linkedMacroAreaId.isNullOrBlank()) {

                                data.tabsList.forEachIndexed { idx, it ->

                                    (it as? ShopTabUiModel)?.anchorsList?.forEach {

                                        // A later tab with the same id overwrites model and
                                        // selectedTab, while model2 keeps only its first match.
                                        if (it.id == linkedMacroAreaId) {
                                            model = it
                                            selectedTab = idx
                                        }

                                        if (it.id == linkedMacroAreaId2 && model2 == null) {
                                            model2 = it
                                            selectedTab2 = idx
                                        }

                                        if (model != null) {
                                            // This returns from the current tab's lambda only. It
                                            // skips that tab's remaining anchors, and the scan
                                            // goes on with the next tab.
                                            return@forEachIndexed
                                        }
                                    }
                                }

                                // A primary match wins over the subcategory2 match. When neither
                                // id matches, the missing-category error is emitted with the tab
                                // from the tab parameter.
                                if (model != null) {
                                    emitter.onSuccess(
                                        DeeplinkResult(category = model, tabIndex = selectedTab)
                                    )
                                } else if (model2 == null) {
                                    emitter.onSuccess(
                                        DeeplinkResult(
                                            showMissingCategoryError = true,
                                            tabIndex = selectTab
                                        )
                                    )
                                } else {
                                    emitter.onSuccess(
                                        DeeplinkResult(category = model2, tabIndex = selectedTab2)
                                    )
                                }
                            }
                        }

                        // Reached after the branches above too. It takes effect only when nothing
                        // was emitted yet, preferring the tab parameter over serviceType and
                        // completing empty when both are GENERIC or ERROR.
                        if (ServiceType.GENERIC != linkedTabName && ServiceType.ERROR != linkedTabName) {
                            emitter.onSuccess(DeeplinkResult(tabIndex = selectTab))
                        } else if (ServiceType.GENERIC != linkedTabService && ServiceType.ERROR != linkedTabService) {
                            emitter.onSuccess(DeeplinkResult(tabIndex = selectService))
                        } else {
                            emitter.onComplete()
                        }
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { acceptDeeplink(it) },
                        {
                            // Errors and an empty Maybe both end in onDeeplinkComplete, so the
                            // loader never stays stuck on these paths.
                            trackNetworkError(it)
                            Timber.tag(TAG).v(it)
                            onDeeplinkComplete()
                        },
                        {
                            onDeeplinkComplete()
                        })
            )
        }
    }

    private fun acceptDeeplink(result: DeeplinkResult) {
        // The view is read once, so every call below targets the same instance, and nothing
        // happens if it is gone.
        val v = view ?: return
        val deeplinkCategory = result.category

        // Checked first: this result never carries a category or offer id, so the order only
        // decides which flag is tested.
        if (result.showMissingCategoryError) {
            val stringMap = StringsManager.getInstance().getStringMap()

            v.setLoadingVisible(false)
            // Scrolls before the popup, and activates the tab after it.
            v.scrollToTab(result.tabIndex)

            v.showPopup(PopupDialogUiModel(
                title = stringMap?.get("Shop_tab_deeplink_nosubcategories_title") ?: "",
                description = stringMap?.get("Shop_tab_deeplink_nosubcategories_message") ?: "",
                btnConfirmMessage = stringMap?.get("Shop_tab_deeplink_nosubcategories_button")
                    ?: ""
            ))

            v.activateTab(result.tabIndex)
        } else if (deeplinkCategory != null) {

            // The category branch leaves the loader to the view.
            v.showCategoryTab(
                deeplinkCategory,
                result.tabIndex
            )

        } else if (result.offerId.isNotBlank()) {
            // A non-blank offerId only comes from the offer-id branch, because the default is an
            // empty string.
            v.highlightOffer(result.offerId, result.tabIndex)
            v.activateTab(result.tabIndex)
        } else {
            // Tab-only result, and tabIndex may be -1 when no tab matched.
            v.setLoadingVisible(false)
            v.scrollToTab(result.tabIndex)
            v.activateTab(result.tabIndex)
        }
    }

    private fun onDeeplinkComplete() {
        view?.setLoadingVisible(false)
        // Uses the no-argument activateTab, because no result carries a tab index here.
        view?.activateTab()
    }

    /**
     * Carries the outcome of the deeplink resolution. Default values mean "not set", and tabIndex
     * -1 means no tab was found.
     */
    data class DeeplinkResult(
        val offerId: String = "",
        val serviceType: ServiceType = ServiceType.GENERIC,
        val category: ShopCategoryUiModel? = null,
        val tabIndex : Int = -1,
        val showMissingCategoryError: Boolean = false
    )
}
