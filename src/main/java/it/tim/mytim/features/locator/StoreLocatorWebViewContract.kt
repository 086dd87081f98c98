package it.tim.mytim.features.locator

import it.tim.mytim.core.BaseContract

interface StoreLocatorWebViewContract {

    interface View : BaseContract.BaseView {

        fun goBack(): Boolean

        // метод загрузки url в webview
        fun loadUrl(url: String)

    }

    /**
     * onCtaClicked gets the error action's values as they come (any of them may be null).
     */
    interface Presenter : BaseContract.BasePresenter {
        // после того как поднялось представление
        fun onViewCreated()

        fun onStoreSelected(code: String)

        // при клике по кнопке у магазина
        fun onCtaClicked(code: String?, ctaLink: String?, ctaText: String?)

    }
}
