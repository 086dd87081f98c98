package it.tim.mytim.features.topupsim.sections.topupautobannerww

import it.tim.mytim.core.BasePresenter

/**
 * Loads the creative page of the model in the web view; closing leaves through the view's back
 * step (web history first, then the screen).
 */
class TopUpAutoBannerWebViewPresenter(
    view: TopUpAutoBannerWebViewContract.View,
    model: CreativePageWeViewUiModel
) : BasePresenter<TopUpAutoBannerWebViewContract.View, CreativePageWeViewUiModel>(view, model),
    TopUpAutoBannerWebViewContract.Presenter {

    override fun loadBanner() {
        // A model without a URL loads nothing and the screen stays hidden behind the loader.
        view?.setLoadingVisible(true)
        model?.bannerUrl?.let { view?.loadUrl(it) }
    }

    override fun onCloseClicked() {
        view?.goBackInWebViewOrClose()
    }
}
