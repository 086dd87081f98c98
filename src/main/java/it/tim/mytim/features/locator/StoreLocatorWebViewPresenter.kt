/*
 * Loads the start URL read from the string map once the view is created; store selections and
 * error calls to action only ask the view to go back.
 */
package it.tim.mytim.features.locator

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.utils.StringsManager

class StoreLocatorWebViewPresenter(view: StoreLocatorWebViewContract.View,
                                   uiModel: StoreLocatorWebViewUiModel
):
        BasePresenter<StoreLocatorWebViewContract.View, StoreLocatorWebViewUiModel>(view, uiModel),
        StoreLocatorWebViewContract.Presenter {

    companion object {
        /**
         * Read once when the companion is first used; a missing map or key leaves it empty even if
         * the map is filled later.
         */
        private val defaultUrl = StringsManager.getInstance().getStringMap()?.get("StoreLocator_UrlMain_TrovaNegozio") ?: ""
    }

    override fun onViewCreated() {
        view?.loadUrl(defaultUrl)
    }

    /**
     * The code is ignored; selecting a store only navigates back.
     */
    override fun onStoreSelected(code: String) {
        view?.goBack()
    }

    override fun onCtaClicked(
        code: String?,
        ctaLink: String?,
        ctaText: String?
    ) {
        view?.goBack()

    }
}
