package it.tim.domain.models.banner

/**
 * The last overlay banner the banner service returned for the KO-domiciliation event, shared
 * process-wide like EventType; an empty banner until the first update.
 */
object BannerKoDomiciliation {

    var banner: OverlayBannerUiModel = OverlayBannerUiModel()
        private set

    fun update(banner: OverlayBannerUiModel?) {
        this.banner = banner ?: OverlayBannerUiModel()
    }
}
