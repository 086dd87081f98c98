package it.tim.mytim.features.banner

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel

/**
 * The fullscreen banner as its presenter drives it.
 */
interface BannerView : BaseContract.BaseView {
    fun closeBanner()
    fun goBack()
    fun showCtaButton(btnText: String?)
    fun showSkipButton(btnText: String?)
    fun showNoMoreCheckbox(btnText: String?)
    fun openOfferDetails(offerDetailsUiModel: OfferDetailsUiModel)
    fun openWebPage(redirectURL: String?)
    fun openUrl(url: String?)
    fun openDeepLink(appDeepLink: String?)
    fun launchApp(androidPackageName: String?, appDeepLink: String?, storeAppLinkAndroid: String?)
    fun loadBannerImage(bannerImage: String?, bannerImageType: String?)
    fun applyTheme(colors: BannerColors?, darkTheme: Boolean)
}
