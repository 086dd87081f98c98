/*
 * Parcelable dialog content: text, button label, deeplink and link fields, a web callback status,
 * and flags for the icons and back navigation. By default only showCloseIcon is true.
 */
package it.tim.domain.models.common

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogUiModel(
    val title: String = "",
    val message: String = "",
    val buttonLabel: String = "",
    val code: String = "",
    val deeplinkLabel: String = "",
    val deeplinkSectionName: String = "",
    val linkUri: String = "",
    val webCallbackStatus: String = "",
    val showInformativeIcon: Boolean = false,
    val showCloseIcon: Boolean = true,
    val blockBackNavigation: Boolean = false
) : BaseUiModel
