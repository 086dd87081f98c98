package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.repositories.ESimRepositoryImpl
import it.tim.data.repositories.RecoverPwdRepositoryImpl
import it.tim.data.repositories.SignUpRepositoryImpl
import it.tim.data.repositories.TokenRepositoryImpl
import it.tim.data.repositories.TopUpRepositoryImpl
import it.tim.data.repositories.ad.TargetRepositoryImpl
import it.tim.data.repositories.menu.MenuRepositoryImpl
import it.tim.data.repositories.prelogin.DownloadRepositoryImpl
import it.tim.data.repositories.prelogin.ProspectRepositoryImpl
import it.tim.data.repositories.recapPayments.RecapPaymentsRepositoryImpl
import it.tim.domain.repositories.CookieRepository
import it.tim.domain.repositories.ESimRepository
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.RecoverPwdRepository
import it.tim.domain.repositories.TokenRepository
import it.tim.domain.repositories.TopUpRepository
import it.tim.domain.repositories.UserRepository
import it.tim.domain.repositories.ad.TargetRepository
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.domain.repositories.joturl.JoturlRepository
import it.tim.domain.repositories.legal.LegalRepository
import it.tim.domain.repositories.menu.MenuRepository
import it.tim.domain.repositories.offers.AkamaiJWTRepository
import it.tim.domain.repositories.prelogin.DownloadRepository
import it.tim.domain.repositories.prelogin.ProspectRepository
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import it.tim.domain.repositories.recapPayments.RecapPaymentsRepository
import it.tim.domain.repositories.signup.SignUpRepository
import it.tim.domain.repositories.splash.SplashRepository
import it.tim.domain.repositories.user.mgm.MGMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each definition hands its Koin parameters (`it`) to a provider. Factories build a new repository
 * on every request, using that request's parameters.
 */
val repositoryModule = module {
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

    // Binds each domain repository interface to its data implementation. The string qualifiers must
    // match the names the data source definitions are registered under, or resolution fails when the
    // repository is first requested. TokenRepository is a single, so only the parameters of its first
    // request reach its data sources, and later parameters are ignored.
    // The caller's parameters are passed on unchanged to the data source definitions.
    single<TokenRepository> { params ->
        TokenRepositoryImpl(
            get(named("token_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get(named("login_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }
    single<CookieRepository>(definition = CookieRepositoryFactory)
    factory<UserRepository>(definition = UserRepositoryDefinition.INSTANCE)
    factory<ProfileRepository>(definition = ProfileRepositoryDefinition)
    factory<DownloadRepository> {
        DownloadRepositoryImpl(get(), get(named("file_download_data_source")), get())
    }
    factory<ProspectRepository> { ProspectRepositoryImpl(get()) }
    // These are factories, so every request builds a new repository and its parameters reach the
    // named data source each time. Each nested get receives its own holder over a copied list, so
    // the caller's holder is not shared.
    factory<TargetRepository> { params ->
        TargetRepositoryImpl(
            get(named("profiling_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }

    factory<MenuRepository> { MenuRepositoryImpl(get(), get()) }
    factory<RecapPaymentsRepository> {
        RecapPaymentsRepositoryImpl(get(), get())
    }

    factory<SignUpRepository> { params ->
        SignUpRepositoryImpl(
            get(named("signup_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }

    factory<RecoverPwdRepository> { params ->
        RecoverPwdRepositoryImpl(
            get(named("recoverpwd_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }

    factory<TopUpRepository> { params ->
        TopUpRepositoryImpl(
            get(named("topup_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }

    factory<ESimRepository> { params ->
        ESimRepositoryImpl(
            get(named("esim_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }
}
