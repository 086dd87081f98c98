package it.tim.mytim.features.newDashboard

import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Resolves from the component's own scope when it has one, otherwise from the root scope.
internal fun KoinComponent.notificationsCenterRepository(): Lazy<NotificationsCenterRepository> =
    inject()
