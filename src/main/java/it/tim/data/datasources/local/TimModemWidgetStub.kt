/*
 * Builds the modem dashboard widget model from the localized string map supplied by
 * StringsManager. It reads seven keys and falls back to empty text, or to a built-in deeplink,
 * package name and store link, when the map or a key is missing.
 */
package it.tim.data.datasources.local

import it.tim.domain.models.dashboard.TimModemDataInformationUIModel
import it.tim.mytim.utils.StringsManager

class TimModemWidgetStub(private val stringsManager: StringsManager){

    fun buildUiModel(): TimModemDataInformationUIModel{
        val stringMap = stringsManager.getStringMap()
        // Arguments are positional and must follow the order of TimModemDataInformationUIModel's
        // constructor parameters. Keys are looked up verbatim.
        return TimModemDataInformationUIModel(
            stringMap?.get("Tim_Modem_Container_Title") ?: "",
            stringMap?.get("Tim_Modem_Cointainer_Descripition") ?: "",
            stringMap?.get("Tim_Modem_Title") ?: "",
            stringMap?.get("Tim_Modem_Cointainer_Icon_Desc") ?: "",
            stringMap?.get("Tim_Modem_Deeplink") ?: "appmytimfisso://open/modem",
            stringMap?.get("Tim_Modem_PackageName") ?: "it.ixdevex.centoottantasette",
            stringMap?.get("Tim_Modem_StoreLink_Android") ?: "https://play.google.com/store/apps/details?id=it.ixdevex.centoottantasette&hl=it"
        )
    }

}
