/*
 * Declares the Koin module that maps each domain repository interface to an instance built from
 * data sources, schedulers and other shared objects in the graph. Some bindings delegate to the
 * provider objects in this package, some build their implementation inline, and the rest hand Koin
 * a separate definition object or call a create function on one. Each single is built once and
 * then returned to every caller, while each factory builds a new instance on every request. Inline
 * definitions that forward parameters copy the caller's values into a new holder for the data
 * source lookup.
 */
package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.repositories.ESimRepositoryImpl
import it.tim.data.repositories.MigrationTokenRepositoryImpl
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
import it.tim.domain.repositories.MigrationTokenRepository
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
import it.tim.domain.repositories.BannerRepository
import it.tim.domain.repositories.CodeIdentifierRepository
import it.tim.domain.repositories.DownloadPdfRepository
import it.tim.domain.repositories.LandLineContractDataRepository
import it.tim.domain.repositories.LocalAccessibilityRepository
import it.tim.domain.repositories.MyLineRepository
import it.tim.domain.repositories.PaperlessRepository
import it.tim.domain.repositories.PushRepository
import it.tim.domain.repositories.RemoteAccessibilityRepository
import it.tim.domain.repositories.TopUpStringsRepository
import it.tim.domain.repositories.UserDocumentsRepository
import it.tim.domain.repositories.ad.AdFormRepository
import it.tim.domain.repositories.appsearch.AppSearchRepository
import it.tim.domain.repositories.assistance.AssistanceRepository
import it.tim.domain.repositories.assistance.search.SearchRepository
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import it.tim.domain.repositories.line.bills.BillsRepository
import it.tim.domain.repositories.line.discount.DiscountDisabledUsersRepository
import it.tim.domain.repositories.line.domiciliation.DomiciliationRepository
import it.tim.domain.repositories.line.fwa.FWATopUpRepository
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.domain.repositories.monitoring.ThirdPartAuthRepository
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.domain.repositories.prelogin.LoginSwitchRepository
import it.tim.domain.repositories.profile.otp.ProfileOtpContactDataRepository
import it.tim.domain.repositories.selfservice.SelfServiceRepository
import it.tim.domain.repositories.shop.ShopRepository
import it.tim.domain.repositories.signup.natives.SignUpNativeRepository
import it.tim.domain.repositories.simblock.SimBlockRepository
import it.tim.domain.repositories.ticketing.TicketingRepository
import it.tim.domain.repositories.user.consents.AdFormConsentRepository
import it.tim.domain.repositories.user.mdp.FraudCheckRepository
import it.tim.domain.repositories.wallet.SCAPaymentFlowRepository
import it.tim.domain.repositories.wallet.WalletRepository
import it.tim.domain.repositories.webcallback.WebCallbackRepository

/**
 * No definition here sets createdAtStart to true, so nothing is built when the module loads; each
 * instance is created on its first request.
 */
val repositoryModule = module {
    // The single caches whatever GsonProvider returns on the first request, and it carries that
    // request's parameters into the provider.
    single<Gson>(createdAtStart = false) {
        GsonProvider(this, it)
    }

    // A factory, so each request builds a new ThirdPartRepository and forwards its own parameters
    // through the provider to the data source.
    factory<ThirdPartRepository> {
        ThirdPartRepositoryProvider.provideThirdPartRepository(this, it)
    }

    // A new SplashRepository is built on every request, with that request's parameters handed to
    // the provider.
    factory<SplashRepository> {
        SplashRepositoryProvider.provideSplashRepository(this, it)
    }

    // Every request builds a new DashboardRepositoryImpl and resolves all eight dependencies
    // again, so each request's parameters reach the mobile line and dashboard data sources.
    factory<DashboardRepository> {
        DashboardRepositoryProvider.provideDashboardRepository(this, it)
    }

    // A factory, so each request gets a new repository whose MGM data source receives a copy of
    // that request's parameters.
    factory<MGMRepository> {
        MgmRepositoryProvider.provideMGMRepository(this, it)
    }

    // As a single it keeps the parameters of its first request: a first get with parametersOf("a")
    // builds the repository with "a", and a later get with "b" returns that same instance, so "b"
    // never reaches the data source.
    single<AkamaiJWTRepository>(createdAtStart = false) {
        AkamaiJwtRepositoryProvider.provideAkamaiJWTRepository(this, it)
    }

    // The Joturl and analytics push factories pass it on, but their providers resolve the data
    // sources by qualifier alone.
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
    // The definition object is handed to Koin directly, so its type must match Koin's definition
    // signature, a Scope function receiving ParametersHolder and returning CookieRepository; as a
    // single, its result is reused for every request.
    single<CookieRepository>(definition = CookieRepositoryFactory)
    // The unqualified get() calls resolve to the definition bound without a qualifier for each
    // constructor parameter's type; only the third argument is chosen by qualifier.
    factory<MigrationTokenRepository> { MigrationTokenRepositoryImpl(get(), get(), get(named("token_migration_data_source"))) }
    factory<UserRepository>(definition = UserRepositoryDefinition.INSTANCE)
    factory<ProfileRepository>(definition = ProfileRepositoryDefinition)
    // The middle argument is the qualified file download source, and the outer two are resolved by
    // type.
    factory<DownloadRepository> {
        DownloadRepositoryImpl(get(), get(named("file_download_data_source")), get())
    }
    factory<ProspectRepository> { ProspectRepositoryImpl(get()) }
    // Only the profiling data source receives the caller's parameters; the second argument is
    // resolved with none.
    factory<TargetRepository> { params ->
        TargetRepositoryImpl(
            get(named("profiling_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }

    // Both dependencies are resolved by type, with no parameters.
    factory<MenuRepository> { MenuRepositoryImpl(get(), get()) }
    factory<RecapPaymentsRepository> {
        RecapPaymentsRepositoryImpl(get(), get())
    }

    // The holder is copied, so the signup data source works on its own list rather than on the
    // caller's.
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

    // The same copy-and-forward pattern; the qualifier string must equal the esim data source's
    // registered name exactly, including case.
    factory<ESimRepository> { params ->
        ESimRepositoryImpl(
            get(named("esim_data_source")) { ParametersHolder(params.values.toMutableList()) },
            get()
        )
    }
    // The remaining repositories, each through its own definition
    factory<MyLineRepository>(definition = MyLineRepositoryFactory)
    // These factories take separate definition objects, each typed as a Koin definition for its
    // repository, and the code of each one decides which parameters reach its data sources.
    factory<UserDocumentsRepository>(definition = UserDocumentsRepositoryDefinition.INSTANCE)
    factory<PushRepository>(definition = PushRepositoryFactory)
    factory<MovementsRepository>(definition = MovementsRepositoryFactory)
    factory<LoginSwitchRepository>(definition = LoginSwitchRepositoryDefinition)
    factory<ICDRTDMBannersRepository>(definition = IcdRtdmBannersRepositoryFactory)
    factory<BannerRepository>(definition = BannerRepositoryDefinition)
    factory<WebCallbackRepository>(definition = WebCallbackRepositoryDefinition)
    factory<WalletRepository>(definition = WalletRepositoryFactory)
    factory<SignUpNativeRepository>(definition = SignUpNativeRepositoryDefinition)
    factory<ShopRepository>(definition = ShopRepositoryFactory)
    factory<SCAPaymentFlowRepository>(definition = ScaPaymentFlowRepositoryDefinition.INSTANCE)
    factory<ProfileOtpContactDataRepository>(definition = ProfileOtpContactDataRepositoryDefinition)
    factory<PaperlessRepository>(definition = PaperlessRepositoryDefinition)
    factory<LandLineContractDataRepository>(definition = LandLineContractDataRepositoryDefinition)
    factory<FraudCheckRepository>(definition = FraudCheckRepositoryDefinition)
    factory<FWATopUpRepository>(definition = FwaTopUpRepositoryDefinition.INSTANCE)
    factory<CodeIdentifierRepository>(definition = CodeIdentifierRepositoryFactory)
    factory<AdFormRepository>(definition = AdFormRepositoryDefinition)
    factory<DomiciliationRepository>(definition = DomiciliationRepositoryDefinition)
    factory<BillsRepository>(definition = BillsRepositoryDefinition)
    factory<SelfServiceRepository>(definition = SelfServiceRepositoryDefinition)
    factory<ThirdPartAuthRepository>(definition = ThirdPartAuthRepositoryDefinition)
    factory<AdFormConsentRepository>(definition = AdFormConsentRepositoryFactory)
    factory<DownloadPdfRepository>(definition = DownloadPdfRepositoryDefinition)
    // with makes the definition object the receiver while the Koin scope stays reachable as the
    // outer receiver, and the request's parameters are passed to the create function as it.
    factory<TopUpStringsRepository> { with(TopUpStringsRepositoryDefinition) { createTopUpStringsRepository(it) } }
    factory<TicketingRepository> { with(TicketingRepositoryDefinition) { createTicketingRepository(it) } }
    factory<SimBlockRepository> { with(SimBlockRepositoryDefinition) { createSimBlockRepository(it) } }
    factory<SearchRepository> { with(SearchRepositoryDefinition) { createSearchRepository(it) } }
    factory<NotificationsCenterRepository> { with(NotificationsCenterRepositoryDefinition) { createNotificationsCenterRepository(it) } }
    factory<DiscountDisabledUsersRepository> { with(DiscountDisabledUsersRepositoryDefinition) { createDiscountDisabledUsersRepository(it) } }
    factory<AssistanceRepository> { with(AssistanceRepositoryDefinition) { createAssistanceRepository(it) } }
    factory<AppSearchRepository> { with(AppSearchRepositoryDefinition) { createAppSearchRepository(it) } }
    factory<RemoteAccessibilityRepository> { with(RemoteAccessibilityRepositoryDefinition) { createRemoteAccessibilityRepository(it) } }
    // The last binding; a repository interface with no binding in a loaded module fails to resolve
    // at request time with Koin's no-definition-found error.
    factory<LocalAccessibilityRepository> { with(LocalAccessibilityRepositoryDefinition) { createLocalAccessibilityRepository(it) } }
}
