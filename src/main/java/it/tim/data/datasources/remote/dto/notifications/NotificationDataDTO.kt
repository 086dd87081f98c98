/*
 * Sealed parent of NotificationDTO and EmptyNotificationDTO, so a when over it can be exhaustive.
 */
package it.tim.data.datasources.remote.dto.notifications

internal sealed interface NotificationDataDTO
