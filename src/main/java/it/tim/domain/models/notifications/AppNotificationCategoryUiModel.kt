/*
 * Base for notification categories, each exposing an order and a name.
 */
package it.tim.domain.models.notifications

import it.tim.domain.models.BaseUiModel

sealed class AppNotificationCategoryUiModel(open val order: Int, open val name: String) :
    BaseUiModel
