/*
 * Supplies a Koin factory lambda that builds the DiscountDisabledUsersDataSource client through
 * Network on the anonymous CDN CMS configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.line.discount.DiscountDisabledUsersDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DiscountDisabledUsersDataSourceDefinition {

    /**
     * The params argument is not forwarded, so the configuration is resolved with no parameters.
     */
    val createDiscountDisabledUsersDataSource: Scope.(params: ParametersHolder) -> DiscountDisabledUsersDataSource =
        {
            Network(config = get(
                qualifier = named("anonymous_cdn_cms_configuration")
            )).invoke(DiscountDisabledUsersDataSource::class)
        }
}
