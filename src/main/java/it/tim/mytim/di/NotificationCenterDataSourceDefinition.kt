/*
 * Supplies a Koin factory lambda that yields a NotificationCenterDataSource. It returns a local
 * mock when mock JSON mode is on, and otherwise a Network-built client on the authenticated API
 * gateway configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.notifications.NotificationCenterDataSource
import it.tim.mytim.features.notifications.NotificationCenterMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object NotificationCenterDataSourceDefinition {

    /**
     * params is named but never passed on, so the authenticated configuration is resolved without
     * parameters, unlike the Akamai and top-up definitions, which forward theirs.
     */
    val createNotificationCenterDataSource: Scope.(ParametersHolder) -> NotificationCenterDataSource =
        { params: ParametersHolder ->
            when (Constants.IS_MOCK_JSON) {
                true -> NotificationCenterMockImpl()
                else ->
                    Network(
                        config = get(
                            qualifier = named("authenticated_api_gw_configuration")
                        )
                    ).invoke(NotificationCenterDataSource::class)
            }
        }
}
