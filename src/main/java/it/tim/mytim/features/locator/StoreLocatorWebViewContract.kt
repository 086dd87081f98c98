package it.tim.mytim.features.locator

import it.tim.mytim.core.BaseContract

interface StoreLocatorWebViewContract {

    interface View : BaseContract.BaseView {

        fun goBack(): Boolean

        // метод загрузки url в webview
        fun loadUrl(url: String)

    }

    /**
     * In onCtaClicked, ctaText may be null while code and ctaLink are always required.
     */
    interface Presenter : BaseContract.BasePresenter {
        // после того как поднялось представление
        fun onViewCreated()

        fun onStoreSelected(code: String)

        // при клике по кнопке у магазина
        fun onCtaClicked(code: String, ctaLink: String, ctaText: String?)

    }
}
