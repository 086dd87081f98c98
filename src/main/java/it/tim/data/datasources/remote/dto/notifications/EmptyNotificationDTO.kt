/*
 * A stateless singleton that implements NotificationDataDTO and carries no notification fields.
 */
package it.tim.data.datasources.remote.dto.notifications

internal object EmptyNotificationDTO : NotificationDataDTO {}
