package it.tim.domain.models.banner

/**
 * The kind of a banner's call to action, read from the cta type of the banner response; an
 * unknown or missing type is UNKNOWN (no action).
 */
enum class BannerAction(val value: String) {
    PRODUCT_LINK("PRODUCT_LINK"),
    URL("URL"),
    APP("APP"),
    THIRD_PARTY("THIRDPARTY"),
    DEEPLINK("DEEPLINK"),
    UNKNOWN("");

    companion object {
        fun fromType(type: String?): BannerAction =
            entries.firstOrNull { it != UNKNOWN && it.value.equals(type?.trim(), ignoreCase = true) } ?: UNKNOWN
    }
}
