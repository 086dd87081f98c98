package it.tim.mytim.features.banner

import it.tim.mytim.core.BaseContract

interface BannerPresenter : BaseContract.BasePresenter {
    fun start()
    fun onBannerClosed()
    fun onShowNoMoreChanged(checked: Boolean)
    fun onCloseClicked()
    fun onCtaClicked()
    fun onSkipClicked()
}
