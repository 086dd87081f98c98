package it.tim.domain.models.banner

/**
 * System a banner comes from (bannerFrom).
 */
enum class BannerSource {
    ICD,
    CVM,
    UNKNOWN;

    companion object {
        fun from(value: String?): BannerSource =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: UNKNOWN
    }
}
