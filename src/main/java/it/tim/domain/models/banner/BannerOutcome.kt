package it.tim.domain.models.banner

/**
 * What the user did with a campaign banner, reported back as its outcome (esito).
 */
enum class BannerOutcome {
    SHOWN,
    ACCEPTED,
    REFUSED
}
