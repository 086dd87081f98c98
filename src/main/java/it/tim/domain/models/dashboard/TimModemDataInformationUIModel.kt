package it.tim.domain.models.dashboard

import kotlinx.parcelize.Parcelize

/**
 * The modem card of a landline dashboard: its texts and how to open the modem app (deep link,
 * package, store link when the app is missing).
 */
@Parcelize
data class TimModemDataInformationUIModel(
    val containerTitle: String = "",
    val containerDescription: String = "",
    val title: String = "",
    val iconDescription: String = "",
    val deeplink: String = "",
    val packageName: String = "",
    val storeLink: String = ""
) : ModemInformationUiModel
