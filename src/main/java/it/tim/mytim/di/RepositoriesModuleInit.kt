// The Koin module internals are used directly here, the way the inline single/factory builders use them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.domain.repositories.BannerRepository
import it.tim.domain.repositories.CodeIdentifierRepository
import it.tim.domain.repositories.CookieRepository
import it.tim.domain.repositories.DownloadPdfRepository
import it.tim.domain.repositories.ESimRepository
import it.tim.domain.repositories.LandLineContractDataRepository
import it.tim.domain.repositories.LocalAccessibilityRepository
import it.tim.domain.repositories.MyLineRepository
import it.tim.domain.repositories.PaperlessRepository
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.PushRepository
import it.tim.domain.repositories.RecoverPwdRepository
import it.tim.domain.repositories.RemoteAccessibilityRepository
import it.tim.domain.repositories.TokenRepository
import it.tim.domain.repositories.TopUpRepository
import it.tim.domain.repositories.TopUpStringsRepository
import it.tim.domain.repositories.UserDocumentsRepository
import it.tim.domain.repositories.UserRepository
import it.tim.domain.repositories.ad.AdFormRepository
import it.tim.domain.repositories.ad.TargetRepository
import it.tim.domain.repositories.appsearch.AppSearchRepository
import it.tim.domain.repositories.assistance.AssistanceRepository
import it.tim.domain.repositories.assistance.search.SearchRepository
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.domain.repositories.joturl.JoturlRepository
import it.tim.domain.repositories.legal.LegalRepository
import it.tim.domain.repositories.line.bills.BillsRepository
import it.tim.domain.repositories.line.discount.DiscountDisabledUsersRepository
import it.tim.domain.repositories.line.domiciliation.DomiciliationRepository
import it.tim.domain.repositories.line.fwa.FWATopUpRepository
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.domain.repositories.menu.MenuRepository
import it.tim.domain.repositories.monitoring.ThirdPartAuthRepository
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.domain.repositories.offers.AkamaiJWTRepository
import it.tim.domain.repositories.prelogin.DownloadRepository
import it.tim.domain.repositories.prelogin.LoginSwitchRepository
import it.tim.domain.repositories.prelogin.ProspectRepository
import it.tim.domain.repositories.profile.otp.ProfileOtpContactDataRepository
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import it.tim.domain.repositories.recapPayments.RecapPaymentsRepository
import it.tim.domain.repositories.selfservice.SelfServiceRepository
import it.tim.domain.repositories.shop.ShopRepository
import it.tim.domain.repositories.signup.SignUpRepository
import it.tim.domain.repositories.signup.natives.SignUpNativeRepository
import it.tim.domain.repositories.simblock.SimBlockRepository
import it.tim.domain.repositories.splash.SplashRepository
import it.tim.domain.repositories.ticketing.TicketingRepository
import it.tim.domain.repositories.user.consents.AdFormConsentRepository
import it.tim.domain.repositories.user.mdp.FraudCheckRepository
import it.tim.domain.repositories.user.mgm.MGMRepository
import it.tim.domain.repositories.wallet.SCAPaymentFlowRepository
import it.tim.domain.repositories.wallet.WalletRepository
import it.tim.domain.repositories.webcallback.WebCallbackRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import retrofit2.Converter

// Registers the repository definitions of the Koin module: a few singletons, the rest factories.
internal object RepositoriesModuleInit : Function1<Module, Unit> {
  /**
   * Adds 59 definitions to the given module: 7 cached singletons and 52 per-request factories. All
   * of them use the root scope, no qualifier and no secondary types. Each block follows the steps
   * that Koin's inline single and factory builders take: build a BeanDefinition, wrap it in an
   * instance factory, index it by primary type, queue singletons for eager creation when the
   * module asks for it, and wrap the pair in a KoinDefinition. Nothing is instantiated here; a
   * provider lambda runs only when Koin resolves its type, or at start for eager singletons.
   */
  override fun invoke(module: Module): Unit {
    // The root scope qualifier lets a plain get or inject resolve this entry without opening a
    // scope. The qualifier parameter keeps its default of null, so callers must request Gson
    // without a named qualifier; a named lookup misses this entry. The definition argument has
    // Koin's Definition type, a lambda over the resolving scope and its parameters. The lambda
    // held in GsonProvider.instance runs only when the instance is actually built.
    val def : BeanDefinition<Gson> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = Gson::class,
        definition = GsonProvider.instance
        , secondaryTypes = listOf(),
        )

    // SingleInstanceFactory is what makes this a singleton: it builds the object on the first
    // resolution and returns that same object afterwards for this Koin instance. Kind.Singleton
    // above only labels the definition; caching comes from the factory class. When changing one,
    // change the other together with it.
    val factory = SingleInstanceFactory(def)
    // Stores the factory in the module's mappings under a key made of the full class name, the
    // qualifier and the scope qualifier. Every definition here has a null qualifier and the root
    // scope, so the primary type alone tells them apart. Another Gson definition with no
    // qualifier, in any loaded module, would produce the same key.
    module.indexPrimaryType(factory)
    // _createdAtStart is the module-wide flag given when the module is declared. These blocks test
    // only that flag, so no single definition here asks for eager creation on its own.
    if(module._createdAtStart) {
    	// Adds the factory to the module's eager set, so Koin builds the Gson instance while
    	// starting instead of on the first get. Any exception thrown by the provider then appears
    	// at start rather than at the first injection site.
    	module.prepareForCreationAtStart(factory)
    }
    
    // KoinDefinition pairs the module with the factory, in the shape the builders return. No bind
    // call follows and secondaryTypes is empty, so only Gson::class itself is indexed; a lookup by
    // a supertype of the same object does not find it.
    KoinDefinition(module, factory)
    // Indexed under Retrofit's abstract Converter.Factory class, so consumers must resolve exactly
    // that type. The concrete converter that the provider builds stays behind it. As a singleton,
    // every consumer receives the same converter object.
    val def2 : BeanDefinition<Converter.Factory> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = Converter.Factory::class,
        definition = ConverterFactoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // Same three-step single pattern as the Gson block. A new singleton block needs all three
    // steps: without indexPrimaryType the type cannot be resolved, and without the eager check it
    // ignores the module's created-at-start flag.
    val factory2 = SingleInstanceFactory(def2)
    module.indexPrimaryType(factory2)
    if(module._createdAtStart) {
    	module.prepareForCreationAtStart(factory2)
    }
    
    // The order of registration inside this method puts no limit on dependencies between these
    // types. Provider lambdas run only at resolution time, after the module has been loaded, and
    // eager singletons are built only once loading is done.
    KoinDefinition(module, factory2)
    // StringsManager comes from the app's utils package rather than the domain repositories. It
    // still lives in the root scope, so its single instance lasts as long as the Koin instance
    // that created it.
    val def3 : BeanDefinition<StringsManager> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = StringsManager::class,
        definition = StringsManagerProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory3 = SingleInstanceFactory(def3)
    module.indexPrimaryType(factory3)
    if(module._createdAtStart) {
    	module.prepareForCreationAtStart(factory3)
    }
    
    KoinDefinition(module, factory3)
    // From here on, every primary type comes from the it.tim.domain.repositories packages.
    // Consumers resolve them by that type, and the matching provider object decides what is
    // actually built.
    val def4 : BeanDefinition<CookieRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = CookieRepository::class,
        definition = CookieRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // Example: two gets of CookieRepository return the same object, because this factory keeps the
    // first result. Two gets of UserDocumentsRepository further down return two separate objects.
    val factory4 = SingleInstanceFactory(def4)
    module.indexPrimaryType(factory4)
    if(module._createdAtStart) {
    	module.prepareForCreationAtStart(factory4)
    }
    
    KoinDefinition(module, factory4)
    val def5 : BeanDefinition<TokenRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = TokenRepository::class,
        definition = TokenRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // The provider lambda runs once for TokenRepository. Parameters passed through parametersOf
    // reach it only on the first resolution; later gets return the cached instance and their
    // parameters have no effect.
    val factory5 = SingleInstanceFactory(def5)
    module.indexPrimaryType(factory5)
    if(module._createdAtStart) {
    	module.prepareForCreationAtStart(factory5)
    }
    
    KoinDefinition(module, factory5)
    val def6 : BeanDefinition<UserRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = UserRepository::class,
        definition = UserRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // SingleInstanceFactory guards creation with a lock, so concurrent first gets of
    // UserRepository from several threads still produce one instance.
    val factory6 = SingleInstanceFactory(def6)
    module.indexPrimaryType(factory6)
    if(module._createdAtStart) {
    	module.prepareForCreationAtStart(factory6)
    }
    
    KoinDefinition(module, factory6)
    // Kind.Factory starts the run of per-request definitions. Every definition from here to the
    // end is a factory except AkamaiJWTRepository, which makes 52 factories in all.
    val def7 : BeanDefinition<UserDocumentsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = UserDocumentsRepository::class,
        definition = UserDocumentsRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // FactoryInstanceFactory calls the provider lambda on every resolution and keeps no reference
    // to the result. Each injection site therefore owns its own object, and any state held in one
    // UserDocumentsRepository is not seen through another.
    val factory7 = FactoryInstanceFactory(def7)
    module.indexPrimaryType(factory7)
    
    // Factory blocks have no _createdAtStart check, just like the factory builder. There is no
    // cached instance to build ahead of time, so the module flag never affects these 52
    // definitions.
    KoinDefinition(module, factory7)
    val def8 : BeanDefinition<FWATopUpRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = FWATopUpRepository::class,
        definition = FWATopUpRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory8 = FactoryInstanceFactory(def8)
    module.indexPrimaryType(factory8)
    
    KoinDefinition(module, factory8)
    val def9 : BeanDefinition<SCAPaymentFlowRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SCAPaymentFlowRepository::class,
        definition = SCAPaymentFlowRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // Each factory block follows a two-step pattern: create FactoryInstanceFactory, then call
    // indexPrimaryType. A new factory repository needs both steps and a fresh local name pair.
    val factory9 = FactoryInstanceFactory(def9)
    module.indexPrimaryType(factory9)
    
    KoinDefinition(module, factory9)
    val def10 : BeanDefinition<DashboardRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = DashboardRepository::class,
        definition = DashboardRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // Example: a screen that injects DashboardRepository twice, or two screens that each inject
    // it, receive different instances. Any data cached inside one is not shared unless the
    // repository keeps it somewhere outside the object.
    val factory10 = FactoryInstanceFactory(def10)
    module.indexPrimaryType(factory10)
    
    KoinDefinition(module, factory10)
    // ThirdPartRepository and ThirdPartAuthRepository, registered further down, are distinct
    // classes in different packages, so their keys differ and both resolve independently.
    val def11 : BeanDefinition<ThirdPartRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ThirdPartRepository::class,
        definition = ThirdPartRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory11 = FactoryInstanceFactory(def11)
    module.indexPrimaryType(factory11)
    
    KoinDefinition(module, factory11)
    val def12 : BeanDefinition<MGMRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = MGMRepository::class,
        definition = MGMRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory12 = FactoryInstanceFactory(def12)
    module.indexPrimaryType(factory12)
    
    KoinDefinition(module, factory12)
    // AkamaiJWTRepository is the one singleton placed among the factories. It keeps
    // Kind.Singleton, SingleInstanceFactory and the eager check, so every resolution shares one
    // instance. When the module is created at start, the eager set receives 7 entries: Gson,
    // Converter.Factory, StringsManager, CookieRepository, TokenRepository, UserRepository and
    // this one.
    val def13 : BeanDefinition<AkamaiJWTRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Singleton,
        primaryType = AkamaiJWTRepository::class,
        definition = AkamaiJWTRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    // Turning this back into a factory means changing the kind, the factory class and removing the
    // eager check together, as in the neighbouring blocks.
    val factory13 = SingleInstanceFactory(def13)
    module.indexPrimaryType(factory13)
    if(module._createdAtStart) {
    	module.prepareForCreationAtStart(factory13)
    }
    
    KoinDefinition(module, factory13)
    val def14 : BeanDefinition<SplashRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SplashRepository::class,
        definition = SplashRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory14 = FactoryInstanceFactory(def14)
    module.indexPrimaryType(factory14)
    
    KoinDefinition(module, factory14)
    val def15 : BeanDefinition<JoturlRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = JoturlRepository::class,
        definition = JoturlRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory15 = FactoryInstanceFactory(def15)
    module.indexPrimaryType(factory15)
    
    KoinDefinition(module, factory15)
    // AnalyticsPushRepository and PushRepository, registered further down, have separate keys.
    // Requesting one never returns the other, even though both names mention push.
    val def16 : BeanDefinition<AnalyticsPushRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = AnalyticsPushRepository::class,
        definition = AnalyticsPushRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory16 = FactoryInstanceFactory(def16)
    module.indexPrimaryType(factory16)
    
    KoinDefinition(module, factory16)
    val def17 : BeanDefinition<LegalRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = LegalRepository::class,
        definition = LegalRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory17 = FactoryInstanceFactory(def17)
    module.indexPrimaryType(factory17)
    
    KoinDefinition(module, factory17)
    val def18 : BeanDefinition<LoginSwitchRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = LoginSwitchRepository::class,
        definition = LoginSwitchRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory18 = FactoryInstanceFactory(def18)
    module.indexPrimaryType(factory18)
    
    KoinDefinition(module, factory18)
    val def19 : BeanDefinition<SignUpNativeRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SignUpNativeRepository::class,
        definition = SignUpNativeRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory19 = FactoryInstanceFactory(def19)
    module.indexPrimaryType(factory19)
    
    KoinDefinition(module, factory19)
    val def20 : BeanDefinition<WebCallbackRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = WebCallbackRepository::class,
        definition = WebCallbackRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory20 = FactoryInstanceFactory(def20)
    module.indexPrimaryType(factory20)
    
    KoinDefinition(module, factory20)
    val def21 : BeanDefinition<AdFormRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = AdFormRepository::class,
        definition = AdFormRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory21 = FactoryInstanceFactory(def21)
    module.indexPrimaryType(factory21)
    
    KoinDefinition(module, factory21)
    // DownloadPdfRepository and DownloadRepository, in the prelogin package further down, are
    // separate types with separate keys. Each must be injected under its own type.
    val def22 : BeanDefinition<DownloadPdfRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = DownloadPdfRepository::class,
        definition = DownloadPdfRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory22 = FactoryInstanceFactory(def22)
    module.indexPrimaryType(factory22)
    
    KoinDefinition(module, factory22)
    val def23 : BeanDefinition<DomiciliationRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = DomiciliationRepository::class,
        definition = DomiciliationRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory23 = FactoryInstanceFactory(def23)
    module.indexPrimaryType(factory23)
    
    KoinDefinition(module, factory23)
    val def24 : BeanDefinition<FraudCheckRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = FraudCheckRepository::class,
        definition = FraudCheckRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory24 = FactoryInstanceFactory(def24)
    module.indexPrimaryType(factory24)
    
    KoinDefinition(module, factory24)
    // ProfileRepository and ProfileOtpContactDataRepository, defined next, are indexed
    // independently. Each get of either builds a fresh object through its own provider.
    val def25 : BeanDefinition<ProfileRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ProfileRepository::class,
        definition = ProfileRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory25 = FactoryInstanceFactory(def25)
    module.indexPrimaryType(factory25)
    
    KoinDefinition(module, factory25)
    val def26 : BeanDefinition<ProfileOtpContactDataRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ProfileOtpContactDataRepository::class,
        definition = ProfileOtpContactDataRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory26 = FactoryInstanceFactory(def26)
    module.indexPrimaryType(factory26)
    
    KoinDefinition(module, factory26)
    val def27 : BeanDefinition<BillsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = BillsRepository::class,
        definition = BillsRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory27 = FactoryInstanceFactory(def27)
    module.indexPrimaryType(factory27)
    
    KoinDefinition(module, factory27)
    val def28 : BeanDefinition<PaperlessRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = PaperlessRepository::class,
        definition = PaperlessRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory28 = FactoryInstanceFactory(def28)
    module.indexPrimaryType(factory28)
    
    KoinDefinition(module, factory28)
    val def29 : BeanDefinition<SelfServiceRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SelfServiceRepository::class,
        definition = SelfServiceRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory29 = FactoryInstanceFactory(def29)
    module.indexPrimaryType(factory29)
    
    KoinDefinition(module, factory29)
    val def30 : BeanDefinition<ThirdPartAuthRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ThirdPartAuthRepository::class,
        definition = ThirdPartAuthRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory30 = FactoryInstanceFactory(def30)
    module.indexPrimaryType(factory30)
    
    KoinDefinition(module, factory30)
    val def31 : BeanDefinition<LandLineContractDataRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = LandLineContractDataRepository::class,
        definition = LandLineContractDataRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory31 = FactoryInstanceFactory(def31)
    module.indexPrimaryType(factory31)
    
    KoinDefinition(module, factory31)
    // BannerRepository and ICDRTDMBannersRepository, registered below, are unrelated keys as far
    // as Koin is concerned. One is not found by asking for the other, since neither definition
    // lists secondary types.
    val def32 : BeanDefinition<BannerRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = BannerRepository::class,
        definition = BannerRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory32 = FactoryInstanceFactory(def32)
    module.indexPrimaryType(factory32)
    
    KoinDefinition(module, factory32)
    val def33 : BeanDefinition<ShopRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ShopRepository::class,
        definition = ShopRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory33 = FactoryInstanceFactory(def33)
    module.indexPrimaryType(factory33)
    
    KoinDefinition(module, factory33)
    val def34 : BeanDefinition<ICDRTDMBannersRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ICDRTDMBannersRepository::class,
        definition = ICDRTDMBannersRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory34 = FactoryInstanceFactory(def34)
    module.indexPrimaryType(factory34)
    
    KoinDefinition(module, factory34)
    // AdFormConsentRepository is distinct from AdFormRepository, registered above; both are plain
    // factories in the root scope.
    val def35 : BeanDefinition<AdFormConsentRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = AdFormConsentRepository::class,
        definition = AdFormConsentRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory35 = FactoryInstanceFactory(def35)
    module.indexPrimaryType(factory35)
    
    KoinDefinition(module, factory35)
    val def36 : BeanDefinition<PushRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = PushRepository::class,
        definition = PushRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory36 = FactoryInstanceFactory(def36)
    module.indexPrimaryType(factory36)
    
    KoinDefinition(module, factory36)
    val def37 : BeanDefinition<MovementsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = MovementsRepository::class,
        definition = MovementsRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory37 = FactoryInstanceFactory(def37)
    module.indexPrimaryType(factory37)
    
    KoinDefinition(module, factory37)
    val def38 : BeanDefinition<CodeIdentifierRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = CodeIdentifierRepository::class,
        definition = CodeIdentifierRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory38 = FactoryInstanceFactory(def38)
    module.indexPrimaryType(factory38)
    
    KoinDefinition(module, factory38)
    val def39 : BeanDefinition<MyLineRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = MyLineRepository::class,
        definition = MyLineRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory39 = FactoryInstanceFactory(def39)
    module.indexPrimaryType(factory39)
    
    KoinDefinition(module, factory39)
    val def40 : BeanDefinition<WalletRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = WalletRepository::class,
        definition = WalletRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory40 = FactoryInstanceFactory(def40)
    module.indexPrimaryType(factory40)
    
    KoinDefinition(module, factory40)
    val def41 : BeanDefinition<SignUpRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SignUpRepository::class,
        definition = SignUpRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory41 = FactoryInstanceFactory(def41)
    module.indexPrimaryType(factory41)
    
    KoinDefinition(module, factory41)
    val def42 : BeanDefinition<RecoverPwdRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = RecoverPwdRepository::class,
        definition = RecoverPwdRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory42 = FactoryInstanceFactory(def42)
    module.indexPrimaryType(factory42)
    
    KoinDefinition(module, factory42)
    val def43 : BeanDefinition<ESimRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ESimRepository::class,
        definition = ESimRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory43 = FactoryInstanceFactory(def43)
    module.indexPrimaryType(factory43)
    
    KoinDefinition(module, factory43)
    // TopUpRepository, FWATopUpRepository and TopUpStringsRepository are three separate keys
    // because the key uses the full class name. Each resolution of any of them builds a new
    // instance.
    val def44 : BeanDefinition<TopUpRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = TopUpRepository::class,
        definition = TopUpRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory44 = FactoryInstanceFactory(def44)
    module.indexPrimaryType(factory44)
    
    KoinDefinition(module, factory44)
    val def45 : BeanDefinition<MenuRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = MenuRepository::class,
        definition = MenuRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory45 = FactoryInstanceFactory(def45)
    module.indexPrimaryType(factory45)
    
    KoinDefinition(module, factory45)
    val def46 : BeanDefinition<RecapPaymentsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = RecapPaymentsRepository::class,
        definition = RecapPaymentsRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory46 = FactoryInstanceFactory(def46)
    module.indexPrimaryType(factory46)
    
    KoinDefinition(module, factory46)
    val def47 : BeanDefinition<DownloadRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = DownloadRepository::class,
        definition = DownloadRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory47 = FactoryInstanceFactory(def47)
    module.indexPrimaryType(factory47)
    
    KoinDefinition(module, factory47)
    val def48 : BeanDefinition<TargetRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = TargetRepository::class,
        definition = TargetRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory48 = FactoryInstanceFactory(def48)
    module.indexPrimaryType(factory48)
    
    KoinDefinition(module, factory48)
    val def49 : BeanDefinition<ProspectRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = ProspectRepository::class,
        definition = ProspectRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory49 = FactoryInstanceFactory(def49)
    module.indexPrimaryType(factory49)
    
    KoinDefinition(module, factory49)
    // AppSearchRepository and SearchRepository, in the assistance.search package, are separate
    // keys despite the shared word in their names.
    val def50 : BeanDefinition<AppSearchRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = AppSearchRepository::class,
        definition = AppSearchRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory50 = FactoryInstanceFactory(def50)
    module.indexPrimaryType(factory50)
    
    KoinDefinition(module, factory50)
    val def51 : BeanDefinition<TicketingRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = TicketingRepository::class,
        definition = TicketingRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory51 = FactoryInstanceFactory(def51)
    module.indexPrimaryType(factory51)
    
    KoinDefinition(module, factory51)
    val def52 : BeanDefinition<AssistanceRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = AssistanceRepository::class,
        definition = AssistanceRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory52 = FactoryInstanceFactory(def52)
    module.indexPrimaryType(factory52)
    
    KoinDefinition(module, factory52)
    val def53 : BeanDefinition<SearchRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SearchRepository::class,
        definition = SearchRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory53 = FactoryInstanceFactory(def53)
    module.indexPrimaryType(factory53)
    
    KoinDefinition(module, factory53)
    val def54 : BeanDefinition<TopUpStringsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = TopUpStringsRepository::class,
        definition = TopUpStringsRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory54 = FactoryInstanceFactory(def54)
    module.indexPrimaryType(factory54)
    
    KoinDefinition(module, factory54)
    val def55 : BeanDefinition<DiscountDisabledUsersRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = DiscountDisabledUsersRepository::class,
        definition = DiscountDisabledUsersRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory55 = FactoryInstanceFactory(def55)
    module.indexPrimaryType(factory55)
    
    KoinDefinition(module, factory55)
    val def56 : BeanDefinition<NotificationsCenterRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = NotificationsCenterRepository::class,
        definition = NotificationsCenterRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory56 = FactoryInstanceFactory(def56)
    module.indexPrimaryType(factory56)
    
    KoinDefinition(module, factory56)
    // RemoteAccessibilityRepository and LocalAccessibilityRepository, defined next, are both
    // factories. Each get returns a fresh object with no shared instance between them.
    val def57 : BeanDefinition<RemoteAccessibilityRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = RemoteAccessibilityRepository::class,
        definition = RemoteAccessibilityRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory57 = FactoryInstanceFactory(def57)
    module.indexPrimaryType(factory57)
    
    KoinDefinition(module, factory57)
    val def58 : BeanDefinition<LocalAccessibilityRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = LocalAccessibilityRepository::class,
        definition = LocalAccessibilityRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory58 = FactoryInstanceFactory(def58)
    module.indexPrimaryType(factory58)
    
    KoinDefinition(module, factory58)
    // Each block declares its own defN and factoryN locals, and Kotlin rejects a repeated val name
    // in this body. A block added after this one needs the next unused number, 60.
    val def59 : BeanDefinition<SimBlockRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
        kind = Kind.Factory,
        primaryType = SimBlockRepository::class,
        definition = SimBlockRepositoryProvider.instance
        , secondaryTypes = listOf(),
        )

    val factory59 = FactoryInstanceFactory(def59)
    module.indexPrimaryType(factory59)
    
    // After this last wrapper the module's mappings hold all 59 primary types. The local
    // definitions and factories go out of scope when the method returns, so from then on the
    // module alone holds them.
    KoinDefinition(module, factory59)
  }
}
