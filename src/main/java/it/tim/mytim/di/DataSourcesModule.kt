/*
 * Declares the Koin module that wires the data layer: local stubs and databases, encrypted
 * preferences, interceptors, configurations, caches and the remote data sources. Most remote
 * sources come from passing a named Configuration to Network and calling invoke with the service
 * interface. The string qualifiers registered here must therefore match the ones the factory
 * lambdas look up. Every definition has the shape (Scope, ParametersHolder) -> T, which is why the
 * companion factory files declare exactly those two parameters. Koin runs definitions lazily at
 * lookup, so declaration order is free, but a misspelled qualifier fails only when that lookup
 * runs.
 */
package it.tim.mytim.di

import android.content.SharedPreferences
import it.tim.data.datasources.local.MenuItemStub
import it.tim.data.datasources.local.MgmItemListStub
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.data.datasources.remote.datasources.LoginDataSource
import it.tim.data.datasources.remote.datasources.ProfileDataSource
import it.tim.data.datasources.remote.datasources.TokenDataSource
import it.tim.data.datasources.remote.datasources.migration.TokenMigrationDataSource
import it.tim.data.datasources.remote.datasources.UserDocumentsDataSource
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSource
import it.tim.data.datasources.remote.datasources.dashboard.QuickActionsDataSource
import it.tim.data.datasources.remote.datasources.joturl.JoturlDataSource
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSource
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource

import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.AppSearchDatabase
import it.tim.data.datasources.local.RecapPaymentOffersStub
import it.tim.data.datasources.local.TimModemWidgetStub
import it.tim.data.datasources.local.converters.RoomProvidedTypeConverter
import it.tim.data.datasources.remote.accessibility.RemoteAccessibilityDataSource
import it.tim.data.datasources.remote.appsearch.AppSearchDataSource
import it.tim.data.datasources.remote.assistance.AssistanceDataSource
import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.datasources.remote.datasources.CodeIdentifierDataSource
import it.tim.data.datasources.remote.datasources.ESimDataSource
import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.data.datasources.remote.datasources.RecoverPwdDataSource
import it.tim.data.datasources.remote.datasources.TopUpDataSource
import it.tim.data.datasources.remote.datasources.ad.AdFormDataSource
import it.tim.data.datasources.remote.datasources.ad.TargetDataSource
import it.tim.data.datasources.remote.datasources.banner.BannerDataSource
import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSource
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.data.datasources.remote.datasources.common.ThirdPartDatasource
import it.tim.data.datasources.remote.datasources.dashboard.DashboardDataSource
import it.tim.data.datasources.remote.datasources.dashboard.MobileLineInfoDataSource
import it.tim.data.datasources.remote.datasources.line.MyLineDataSource
import it.tim.data.datasources.remote.datasources.line.bills.BillsDataSource
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource
import it.tim.data.datasources.remote.datasources.line.discount.DiscountDisabledUsersDataSource
import it.tim.data.datasources.remote.datasources.line.domiciliation.DomiciliationDataSource
import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSource
import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSource
import it.tim.data.datasources.remote.datasources.line.paperless.PaperlessDataSource
import it.tim.data.datasources.remote.datasources.notifications.NotificationCenterDataSource
import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSource
import it.tim.data.datasources.remote.datasources.profile.otp.ContactDataOTPDataSource
import it.tim.data.datasources.remote.datasources.shop.ShopDataSource
import it.tim.data.datasources.remote.datasources.shop.TopUpStringsDataSource
import it.tim.data.datasources.remote.datasources.signup.SignUpDataSource
import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSource
import it.tim.data.datasources.remote.datasources.simblock.SimBlockConfigDataSource
import it.tim.data.datasources.remote.datasources.simblock.SimBlockDataSource
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.data.datasources.remote.datasources.ticketing.TicketingDataSource
import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSource
import it.tim.data.datasources.remote.datasources.user.mdp.FraudCheckDataSource
import it.tim.data.datasources.remote.datasources.user.mgm.MGMDataSource
import it.tim.data.datasources.remote.datasources.wallet.SCAWalletDataSource
import it.tim.data.datasources.remote.datasources.wallet.WalletDataSource
import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSource
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder

/**
 * A factory definition builds a fresh object on every lookup. A single builds one object on first
 * lookup and hands that same instance to every later caller, which matters for the stubs,
 * databases, caches and StringsManager below.
 */
val dataSourcesModule: Module = module {
    // Its factory resolves anonymous_joturl_configuration, which the prefix loop further down
    // registers.
    factory<JoturlDataSource>(named("joturl_data_source"), definition = JoturlDataSourceFactory)
    // SearchDataSourceFactory reads anonymous_file_configuration, the same configuration name the
    // drawable file source uses.
    factory<SearchDataSource>(named("search_file_download_data_source"), definition = SearchDataSourceFactory)
    // Single, so the stub and the StringsManager it receives are built once and then shared.
    single<MenuItemStub>(definition = MenuItemStubFactory)
    // When the mock-JSON flag is off, caller parameters reach the authenticated gateway
    // configuration through this definition.
    factory<UserDocumentsDataSource>(named("user_documents_data_source"), definition = UserDocumentsDataSourceFactory)
    // Single, so the encrypted preferences it requests with the auth_preferences argument are
    // created only once, on its first lookup.
    single<UserDataSource>(definition = UserDataSourceFactory)
    // A factory that takes parameters: each lookup calls create again with whatever the caller
    // passes, and UserDataSourceFactory passes auth_preferences.
    factory<SharedPreferences>(named("encrypted_shared_preferences"), definition = EncryptedPreferencesDefinition::create)
    // Its factory resolves analytics_push_configuration, registered below through
    // MetricsConfigurationFactory.
    factory<AnalyticsPushDataSource>(named("analytics_push_data_source"), definition = AnalyticsPushDataSourceFactory)
    // Uses anonymous_cms_configuration, composed by the loop below.
    factory<PublicCMSResourcesDataSource>(named("cms_resources_data_source"), definition = PublicCMSResourcesDataSourceFactory)
    // This source and the quick actions source both resolve anonymous_cdn_cms_configuration, so
    // both reach Network with configurations built by the same creator.
    factory<PublicCDNCMSResourcesDataSource>(named("cdn_cms_resources_data_source"), definition = PublicCDNCMSResourcesDataSourceFactory)
    factory<QuickActionsDataSource>(named("quick_actions_data_source"), definition = QuickActionsDataSourceFactory)
    // In mock mode its factory returns DownloadPdfMockImpl without resolving any network
    // configuration.
    factory<DownloadPdfDataSource>(named("download_pdf_data_source"), definition = DownloadPdfDataSourceFactory)
    // Reads anonymous_file_configuration.
    factory<DrawableFileDataSource>(named("drawable_file_data_source"), definition = DrawableFileDataSourceFactory)
    // Database sources
    single<PublicMobilityDatabase>(definition = PublicMobilityDatabaseFactory)
    // Login and lines: the names TokenRepository, ProfileRepository and the configurations ask for
    factory<Converter.Factory>(definition = ConverterFactoryDefinition)
    // The Interceptor definitions are told apart only by qualifier, so every consumer must ask for
    // one by its exact name.
    factory<Interceptor>(named("error_parser"), definition = ErrorParserInterceptorFactory::createErrorParserInterceptor)
    factory<Interceptor>(named("base_headers_interceptor"), definition = BaseHeadersInterceptorFactory::createBaseHeadersInterceptor)
    factory<Interceptor>(named("bearer_token_interceptor"), definition = TokenInjectionInterceptorFactory::createTokenInjectionInterceptor)
    factory<Interceptor>(named("redesign_custom_header_interceptor"), definition = RedesignInterceptorFactory::createRedesignInterceptor)
    factory<Interceptor>(named("cookie_header_interceptor"), definition = CookiesInterceptorFactory::createCookiesInterceptor)
    // AuthenticationApiGwConfigurationDefinition::create also backs the five anonymous
    // configurations that the loop below registers.
    factory<Configuration>(named("authentication_api_gw_configuration"), definition = AuthenticationApiGwConfigurationDefinition::create)
    factory<Configuration>(named("login_api_gw_configuration"), definition = LoginApiGwConfigurationDefinition::create)
    // ApiGwConfigurationFactory is reused for profiling_configuration below. Because both are
    // factories, each name still yields a new Configuration object on every lookup.
    factory<Configuration>(named("authenticated_api_gw_configuration"), definition = ApiGwConfigurationFactory)
    factory<TokenDataSource>(named("token_data_source"), definition = TokenDataSourceFactory)
    factory<LoginDataSource>(named("login_data_source"), definition = LoginDataSourceFactory)
    // The configuration is resolved without parameters, so nothing a caller passes to this factory
    // reaches it.
    factory<TokenMigrationDataSource>(named("token_migration_data_source")) {
        Network(get(named("authentication_api_gw_configuration"))).invoke(TokenMigrationDataSource::class)
    }
    // Unlike the authenticated helper at the end of the file, this definition does not forward
    // caller parameters into authenticated_api_gw_configuration.
    factory<ProfileDataSource>(named("profile_data_source")) {
        Network(get(named("authenticated_api_gw_configuration"))).invoke(ProfileDataSource::class)
    }
    // Configurations, caches and interceptors under the names the data-source factories ask
    factory<Configuration>(named("public_api_gw_configuration"), definition = PublicApiGwConfigurationDefinition::create)
    factory<Configuration>(named("public_cookie_api_gw_configuration"), definition = PublicCookieApiGwConfigurationDefinition::create)
    // Built inline: the current scope and the caller's parameters go straight to
    // NetworkCacheConfiguration.
    factory<Configuration>(named("cached_authenticated_api_gw_configuration")) { NetworkCacheConfiguration(this, it) }
    factory<Configuration>(named("profiling_configuration"), definition = ApiGwConfigurationFactory)
    // anonymous_tickets_configuration comes from ApiConfigurationFactory rather than from one of
    // the gateway definitions.
    factory<Configuration>(named("anonymous_tickets_configuration"), definition = ApiConfigurationFactory::createConfiguration)
    // This is the configuration that AnalyticsPushDataSourceFactory resolves.
    factory<Configuration>(named("analytics_push_configuration"), definition = MetricsConfigurationFactory::createConfiguration)
    // Registers five configurations by appending _configuration to each prefix, all built by one
    // creator. For example, anonymous_cdn_cms becomes anonymous_cdn_cms_configuration, which the
    // CDN CMS and quick actions factories request.
    for (anonymous in listOf("anonymous_cms", "anonymous_cdn_cms", "anonymous_file", "anonymous_joturl", "anonymous_unpinned_gw")) {
        // Qualifiers must match these composed strings exactly. Renaming a prefix here breaks
        // every factory that spells out the full name.
        factory<Configuration>(named("${anonymous}_configuration"), definition = AuthenticationApiGwConfigurationDefinition::create)
    }
    // A second error parser, registered under login_error_parser next to error_parser above.
    factory<Interceptor>(named("login_error_parser"), definition = UnauthorizedIgnoringErrorParserInterceptorFactory::createErrorParserInterceptor)
    // Singles: there is one cache interceptor and one cache per name, so every definition that
    // resolves one of them works on the same instance.
    single<Interceptor>(named("network_cache"), definition = AuthenticatedCacheInterceptorFactory::createAuthenticatedCacheInterceptor)
    single<Interceptor>(named("ticketing_network_cache"), definition = TicketingCacheInterceptorFactory::createTicketingCacheInterceptor)
    // authenticated_cache and ticketing_cache are two separate objects, each paired with its own
    // interceptor above.
    single<Cache>(named("authenticated_cache"), definition = NetworkCacheFactory::createNetworkCache)
    single<Cache>(named("ticketing_cache"), definition = TicketingNetworkCacheFactory::createTicketingNetworkCache)
    // StringsManager is registered unqualified because MenuItemStubFactory resolves it by type
    // alone.
    single<StringsManager>(definition = StringsManagerDefinition)
    // The definition here is a property of AppDataSourceDefinition rather than a function
    // reference. Koin accepts either form as long as it has the (Scope, ParametersHolder) shape.
    single<AppDataSource>(definition = AppDataSourceDefinition.createAppDataSource)
    // This is a named converter, so anything that needs it must ask with this exact qualifier.
    single<RoomProvidedTypeConverter>(named("external_app_parameters_db_converter"), definition = RoomTypeConverterFactory::createRoomTypeConverter)
    single<AppSearchDatabase>(definition = AppSearchDatabaseFactory::createAppSearchDatabase)
    single<RecapPaymentOffersStub>(definition = RecapPaymentOffersStubFactory)
    single<TimModemWidgetStub>(definition = TimModemWidgetStubFactory::createTimModemWidgetStub)
    // Data sources under the names their repositories ask
    factory<WebCallbackDataSource>(named("web_callback_data_source"), definition = WebCallbackDataSourceProvider::provideWebCallbackDataSource)
    factory<WalletDataSource>(named("wallet_data_source"), definition = WalletDataSourceProvider::provideWalletDataSource)
    // Definition objects such as TopUpDataSourceDefinition expose the definition as a property,
    // while the Provider and Factory objects expose functions used by reference. Both forms plug
    // into factory in the same way.
    factory<TopUpDataSource>(named("topup_data_source"), definition = TopUpDataSourceDefinition.createTopUpDataSource)
    factory<TopUpStringsDataSource>(named("top_up_strings_data_source"), definition = TopUpStringsDataSourceDefinition.createTopUpStringsDataSource)
    factory<TicketingDataSource>(named("ticketing_data_source"), definition = TicketingDataSourceDefinition.createTicketingDataSource)
    factory<ThirdPartDatasource>(named("third_part_data_source"), definition = ThirdPartDataSourceProvider::provideThirdPartDataSource)
    factory<SimBlockDataSource>(named("sim_block_data_source"), definition = SimBlockDataSourceFactory)
    factory<SignUpNativeDataSource>(named("signup_native_data_source"), definition = SignUpNativeDataSourceFactory::createSignUpNativeDataSource)
    factory<SignUpDataSource>(named("signup_data_source"), definition = SignUpDataSourceFactory::createSignUpDataSource)
    factory<ShopDataSource>(named("shop_data_source"), definition = ShopDataSourceFactory)
    factory<SCAWalletDataSource>(named("sca_wallet_data_source"), definition = ScaWalletDataSourceProvider::provideScaWalletDataSource)
    factory<RecoverPwdDataSource>(named("recoverpwd_data_source"), definition = RecoverPwdDataSourceFactory::createRecoverPwdDataSource)
    factory<PushDataSource>(named("push_data_source"), definition = PushDataSourceFactory)
    factory<PublicPushDataSource>(named("public_push_data_source"), definition = PublicPushDataSourceFactory)
    // TargetDataSource is registered under profiling_data_source, so lookups must use that
    // qualifier rather than one derived from the type name.
    factory<TargetDataSource>(named("profiling_data_source"), definition = TargetDataSourceDefinition.createTargetDataSource)
    factory<MovementsDataSource>(named("movements_data_source"), definition = MovementsDataSourceFactory::createMovementsDataSource)
    factory<MobileLineInfoDataSource>(named("mobile_line_info_data_source"), definition = MobileLineInfoDataSourceProvider::provideMobileLineInfoDataSource)
    factory<MGMDataSource>(named("mgm_data_source"), definition = MgmDataSourceProvider::provideMgmDataSource)
    factory<ICDRTDMBannersDataSource>(named("icd_rtdm_banners_data_source"), definition = IcdRtdmBannersDataSourceFactory)
    // FWATopUpDataSource is registered as fwa_recharges_data_source, and callers must use that
    // name.
    factory<FWATopUpDataSource>(named("fwa_recharges_data_source"), definition = FwaTopUpDataSourceFactory::createFwaTopUpDataSource)
    factory<DownloadFileDataSource>(named("file_download_data_source"), definition = DownloadFileDataSourceDefinition.createDownloadFileDataSource)
    factory<DiscountDisabledUsersDataSource>(named("discount_disabled_users_data_source"), definition = DiscountDisabledUsersDataSourceDefinition.createDiscountDisabledUsersDataSource)
    factory<DashboardDataSource>(named("dashboard_data_source"), definition = DashboardDataSourceProvider::provideDashboardDataSource)
    factory<CodeIdentifierDataSource>(named("code_identifier_data_source"), definition = CodeIdentifierDataSourceFactory)
    factory<AssistanceDataSource>(named("assistance_data_source"), definition = AssistanceDataSourceDefinition.createAssistanceDataSource)
    factory<AppSearchDataSource>(named("app_search_data_source"), definition = AppSearchDataSourceDefinition.createAppSearchDataSource)
    factory<NotificationCenterDataSource>(named("app_notification_center_data_source"), definition = NotificationCenterDataSourceDefinition.createNotificationCenterDataSource)
    factory<AkamaiJWTDataSource>(named("akamai_jwt_data_source"), definition = AkamaiJWTDataSourceDefinition.createAkamaiJWTDataSource)
    factory<AdFormDataSource>(named("ad_form_data_source"), definition = AdFormDataSourceProvider::provideAdFormDataSource)
    factory<AdFormConsentDataSource>(named("ad_form_consent_data_source"), definition = AdFormConsentDataSourceFactory)
    factory<RemoteAccessibilityDataSource>(named("accessibility_data_source"), definition = RemoteAccessibilityDataSourceFactory)
    factory<LandLineContractDataDataSource>(named("land_line_contract_data_data_source"), definition = LandLineContractDataDataSourceFactory::createLandLineContractDataDataSource)
    factory<PaperlessDataSource>(named("paperless_data_source"), definition = PaperlessDataSourceFactory::createPaperlessDataSource)
    factory<BannerDataSource>(named("banner_data_source"), definition = BannerDataSourceFactory)
    factory<ThirdPartAuthDataSource>(named("third_part_auth_data_source"), definition = ThirdPartAuthDataSourceFactory::createThirdPartAuthDataSource)
    // Gateway services with no factory of their own
    authenticated<SimBlockConfigDataSource>("sim_block_configuration_data_source")
    // Each call expands the helper below into a factory named by the string. That factory is built
    // on authenticated_api_gw_configuration and forwards the caller's parameters to it.
    authenticated<MyLineDataSource>("my_line_data_source")
    authenticated<FraudCheckDataSource>("fraud_check_data_source")
    authenticated<ESimDataSource>("esim_data_source")
    authenticated<DomiciliationDataSource>("domiciliation_data_source")
    authenticated<ContactDataOTPDataSource>("otp_contact_data_data_source")
    authenticated<BillsDataSource>("bills_data_source")
    // The single constructor argument is resolved by type with no qualifier, so exactly one
    // unqualified definition of that type must exist.
    single<MgmItemListStub> { MgmItemListStub(get()) }
}

/**
 * The function must be inline with a reified T so that T::class is available at run time inside
 * the definition. As an extension on Module, it can be called inside the module block. The outer
 * lambda's params are the caller's; their values are copied into a new ParametersHolder and passed
 * to the configuration lookup. For example, get<BillsDataSource>(named("bills_data_source")) {
 * parametersOf(x) } hands x on to the authenticated gateway configuration.
 */
private inline fun <reified T : Any> Module.authenticated(name: String) =
    factory<T>(named(name)) { params ->
        Network(get(named("authenticated_api_gw_configuration")) { ParametersHolder(params.values.toMutableList()) }).invoke(T::class)
    }
