/*
 * Registers the app's manager services with Koin, binding each domain interface to its
 * implementation. The singleton managers are created once per container, and their repositories
 * and dispatcher or scheduler providers are resolved from other modules' definitions. The
 * third-party token manager is a factory: it is resolved on every request and chosen from an
 * optional parameter.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.DispatcherProvider
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.manager.AccessibilityManagerImpl
import it.tim.domain.manager.CookieManager
import it.tim.domain.manager.CookieManagerImpl
import it.tim.domain.manager.UserManager
import it.tim.domain.manager.UserManagerImpl
import it.tim.domain.manager.thirdpart.NoWorkThirdPartTokenManager
import it.tim.domain.manager.thirdpart.ThirdPartTokenManager
import it.tim.domain.manager.ticketing.TicketingConfigurationManager
import it.tim.domain.manager.ticketing.TicketingConfigurationManagerImpl
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.domain.repositories.CookieRepository
import it.tim.domain.repositories.LocalAccessibilityRepository
import it.tim.domain.repositories.RemoteAccessibilityRepository
import it.tim.domain.repositories.TokenRepository
import it.tim.domain.repositories.UserRepository
import it.tim.domain.repositories.ticketing.TicketingRepository
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.shared.view_utils.AndroidResourceManager
import it.tim.mytim.shared.view_utils.ResourceManager
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager
import org.koin.dsl.module

/**
 * Every get below throws at resolution time unless a loaded module defines that type, so this
 * module must be loaded together with those definitions.
 */
val managersModule = module {
    // Single means one shared instance, so its repositories are captured when it is first built.
    single<UserManager> {
        UserManagerImpl(
            tokenRepository = get<TokenRepository>(),
            userRepository = get<UserRepository>()
        )
    }

    single<CookieManager> {
        CookieManagerImpl(get<CookieRepository>())
    }

    single<ResourceManager> {
        AndroidResourceManager()
    }

    single<TicketingConfigurationManager> {
        TicketingConfigurationManagerImpl(
            ticketingRepository = get<TicketingRepository>()
        )
    }

    // Named arguments keep the four dependencies matched to their parameters.
    single<AccessibilityManager> {
        AccessibilityManagerImpl(
            remoteAccessibilityRepository = get<RemoteAccessibilityRepository>(),
            localAccessibilityRepository = get<LocalAccessibilityRepository>(),
            dispatcherProvider = get<DispatcherProvider>(),
            schedulerProvider = get<SchedulerProvider>(),
        )
    }

    // Picks the token manager for the third party named in the parameters
    factory<ThirdPartTokenManager> { params ->
        when (params.getOrNull<ThirdPartAuthName>()) {
            // The managers are returned as existing instances, not constructed. A missing
            // parameter gives null from getOrNull, which falls to the no-work else branch, as does
            // any other enum value.
            ThirdPartAuthName.SMARTS -> MonitoringTokenManager
            ThirdPartAuthName.DMA -> CanvasTokenManager
            else -> NoWorkThirdPartTokenManager
        }
    }
}
