package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.domain.repositories.joturl.JoturlRepository
import it.tim.domain.repositories.legal.LegalRepository
import it.tim.domain.repositories.offers.AkamaiJWTRepository
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import it.tim.domain.repositories.splash.SplashRepository
import it.tim.domain.repositories.user.mgm.MGMRepository
import org.koin.dsl.module

/**
 * Each definition hands its Koin parameters (`it`) to a provider. Factories build a new repository
 * on every request, using that request's parameters.
 */
val repositoryModules = module {
    // Built on first request rather than at start, then shared; the provider ignores parameters.
    single<Gson>(createdAtStart = false) {
        GsonProvider(this, it)
    }

    factory<ThirdPartRepository> {
        ThirdPartRepositoryProvider.provideThirdPartRepository(this, it)
    }

    factory<SplashRepository> {
        SplashRepositoryProvider.provideSplashRepository(this, it)
    }

    factory<DashboardRepository> {
        DashboardRepositoryProvider.provideDashboardRepository(this, it)
    }

    factory<MGMRepository> {
        MgmRepositoryProvider.provideMGMRepository(this, it)
    }

    // Single, unlike its neighbours: the first request's parameters build it, and later requests'
    // parameters are ignored.
    single<AkamaiJWTRepository>(createdAtStart = false) {
        AkamaiJwtRepositoryProvider.provideAkamaiJWTRepository(this, it)
    }

    factory<JoturlRepository> {
        JoturlRepositoryProvider.provideJoturlRepository(this, it)
    }

    factory<AnalyticsPushRepository> {
        AnalyticsPushRepositoryProvider.provideAnalyticsPushRepository(this, it)
    }

    factory<LegalRepository> {
        LegalRepositoryProvider.provideLegalRepository(this, it)
    }
}
