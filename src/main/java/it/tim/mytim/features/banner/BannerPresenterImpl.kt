package it.tim.mytim.features.banner

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.banner.BannerOutcome
import it.tim.domain.models.banner.DeeplinkAction
import it.tim.domain.models.banner.ExternalAppAction
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.banner.ShopAction
import it.tim.domain.models.banner.URLAction
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel
import timber.log.Timber

/**
 * Loads the overlay banner of the selected line named by the model's bannerId, shows it and
 * reports the user's choice (ICD outcome): the CTA accepts it, closing with "don't show again"
 * ticked refuses it.
 */
class BannerPresenterImpl(view: BannerView, model: BannerUiModel) :
    BasePresenter<BannerView, BannerUiModel>(view, model), BannerPresenter {

    private val bannerInteractor = BannerInteractor()
    private var banner: OverlayBannerUiModel? = null
    private var showNoMore = false
    private var outcomeSent = false

    override fun start() {
        view.applyTheme(model.bannerColors, model.isBannerDarkMode)
        disposables.add(bannerInteractor.getOverlayBanner()
            .filter { it.id == model.bannerId.orEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, { Timber.w(it); view.closeBanner() }, { view.closeBanner() }))
    }

    private fun show(banner: OverlayBannerUiModel) {
        this.banner = banner
        view.loadBannerImage(banner.imageUrl, model.bannerImageType ?: banner.type)
        if (banner.ctaVisible) view.showCtaButton(banner.ctaLabel)
        if (banner.canBeHidden) view.showNoMoreCheckbox(banner.showNoMoreLabel) else view.showSkipButton(banner.skipLabel)
    }

    override fun onCtaClicked() {
        val banner = banner ?: return view.closeBanner()
        sendOutcome(BannerOutcome.ACCEPTED)
        when (val cta = banner.cta) {
            is ShopAction -> view.openOfferDetails(OfferDetailsUiModel(redirectUrl = cta.webViewUrl, offerId = cta.id, macroAreaJson = cta.rawData, offerName = cta.name))
            is URLAction -> view.openUrl(cta.url)
            is DeeplinkAction -> view.openDeepLink(cta.section)
            is ExternalAppAction -> view.launchApp(cta.packageName, cta.deeplink, cta.storeLink)
            else -> view.closeBanner()
        }
    }

    override fun onCloseClicked() = view.closeBanner()

    override fun onSkipClicked() = view.goBack()

    override fun onShowNoMoreChanged(checked: Boolean) {
        showNoMore = checked
    }

    override fun onBannerClosed() {
        if (showNoMore) sendOutcome(BannerOutcome.REFUSED)
    }

    // Not tied to disposables: the outcome still goes out after the banner has closed.
    private fun sendOutcome(outcome: BannerOutcome) {
        val banner = banner ?: return
        if (outcomeSent) return
        outcomeSent = true
        bannerInteractor.sendBannerOutcomeICD(banner, outcome).onErrorComplete().subscribe()
    }
}
