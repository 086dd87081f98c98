/*
 * Parcelable UI state for widget, force-touch and deep-link launch data; all eleven properties
 * have defaults, and the var ones can be reassigned after construction.
 */
package it.tim.mytim.features.prelogin.sections.splash

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Parcelize
data class SplashUiModel(
    val loginFromWidget: Boolean = false,
    val appWidgetId: Int = 0,
    var fromForceTouch: Boolean = false,
    var deepLink: String? = null,
    var deepLinkUri: String = "",
    var deepLinkLine: String? = null,
    val widgetPhoneNumber: String? = null,
    val widgetOpacity: String? = null,
    var deeplinkFromWidget: Boolean = false,
    val masStartedCorrectly: Boolean = false,
    val messageId: String? = null
) : BaseUiModel
