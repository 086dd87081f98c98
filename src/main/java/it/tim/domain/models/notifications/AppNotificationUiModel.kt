/*
 * Marker type for notification entries; it declares no members of its own.
 */
package it.tim.domain.models.notifications

import it.tim.domain.models.BaseUiModel

sealed interface AppNotificationUiModel : BaseUiModel
