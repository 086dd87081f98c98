/*
 * Plain title and message holder; unlike the banner actions, it has no Parcel methods.
 */
package it.tim.domain.models.banner

data class MgmBannerUiModel(
        val title: String = "",
        val message: String = ""
)
