/*
 * Registers the app's data sources, HTTP interceptors, response caches and API gateway
 * configurations into a Koin module, each keyed by type and usually by a string or enum qualifier.
 * Calling the object with a module runs registerDataSources, which only declares definitions; no
 * object is built until a consumer asks the container for a matching type and qualifier. Entries
 * declared with single yield one shared instance per container, while factory entries build a
 * fresh object on every lookup. Many entries depend on each other by name, such as the cache
 * interceptors pulling a named Cache and a named Configuration, so qualifier strings must match
 * exactly wherever they are declared and looked up.
 */
package it.tim.mytim.di

import android.content.SharedPreferences
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.AppSearchDatabase
import it.tim.data.datasources.local.MenuItemStub
import it.tim.data.datasources.local.MgmItemListStub
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.RecapPaymentOffersStub
import it.tim.data.datasources.local.TimModemWidgetStub
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.local.converters.RoomProvidedTypeConverter
import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.accessibility.RemoteAccessibilityDataSource
import it.tim.data.datasources.remote.appsearch.AppSearchDataSource
import it.tim.data.datasources.remote.assistance.AssistanceDataSource
import it.tim.data.datasources.remote.assistance.AssistanceDataSourceImpl
import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.datasources.remote.datasources.ESimDataSource
import it.tim.data.datasources.remote.datasources.CodeIdentifierDataSource
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSourceImpl
import it.tim.data.datasources.remote.datasources.LoginDataSource
import it.tim.data.datasources.remote.datasources.ProfileDataSource
import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.data.datasources.remote.datasources.RecoverPwdDataSource
import it.tim.data.datasources.remote.datasources.RecoverPwdDataSourceImpl
import it.tim.data.datasources.remote.datasources.TokenDataSource
import it.tim.data.datasources.remote.datasources.TopUpDataSource
import it.tim.data.datasources.remote.datasources.UserDocumentsDataSource
import it.tim.data.datasources.remote.datasources.UserDocumentsDataSourceImpl
import it.tim.data.datasources.remote.datasources.ad.AdFormDataSource
import it.tim.data.datasources.remote.datasources.ad.AdFormDataSourceImpl
import it.tim.data.datasources.remote.datasources.ad.TargetDataSource
import it.tim.data.datasources.remote.datasources.ad.TargetDataSourceImpl
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSource
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSourceImpl
import it.tim.data.datasources.remote.datasources.banner.BannerDataSource
import it.tim.data.datasources.remote.datasources.banner.BannerDataSourceImpl
import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSource
import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSourceImpl
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSourceImpl
import it.tim.data.datasources.remote.datasources.common.ThirdPartDatasource
import it.tim.data.datasources.remote.datasources.dashboard.DashboardDataSource
import it.tim.data.datasources.remote.datasources.dashboard.MobileLineInfoDataSource
import it.tim.data.datasources.remote.datasources.dashboard.QuickActionsDataSource
import it.tim.data.datasources.remote.datasources.joturl.JoturlDataSource
import it.tim.data.datasources.remote.datasources.line.MyLineDataSource
import it.tim.data.datasources.remote.datasources.line.MyLineDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.bills.BillsDataSource
import it.tim.data.datasources.remote.datasources.line.bills.BillsDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.discount.DiscountDisabledUsersDataSource
import it.tim.data.datasources.remote.datasources.line.discount.DiscountDisabledUsersDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.domiciliation.DomiciliationDataSource
import it.tim.data.datasources.remote.datasources.line.domiciliation.DomiciliationDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSource
import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSource
import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSourceImpl
import it.tim.data.datasources.remote.datasources.line.paperless.PaperlessDataSource
import it.tim.data.datasources.remote.datasources.notifications.NotificationCenterDataSource
import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSource
import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSourceImpl
import it.tim.data.datasources.remote.datasources.profile.otp.ContactDataOTPDataSource
import it.tim.data.datasources.remote.datasources.profile.otp.ContactDataOTPDataSourceImpl
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSource
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSourceImpl
import it.tim.data.datasources.remote.datasources.shop.ShopDataSource
import it.tim.data.datasources.remote.datasources.shop.TopUpStringsDataSource
import it.tim.data.datasources.remote.datasources.signup.SignUpDataSource
import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSource
import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSourceImpl
import it.tim.data.datasources.remote.datasources.simblock.SimBlockConfigDataSource
import it.tim.data.datasources.remote.datasources.simblock.SimBlockDataSource
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSourceImpl
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.data.datasources.remote.datasources.ticketing.TicketingDataSource
import it.tim.data.datasources.remote.datasources.ticketing.TicketingDataSourceImpl
import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSource
import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSourceImpl
import it.tim.data.datasources.remote.datasources.user.mdp.FraudCheckDataSource
import it.tim.data.datasources.remote.datasources.user.mgm.MGMDataSource
import it.tim.data.datasources.remote.datasources.wallet.SCAWalletDataSource
import it.tim.data.datasources.remote.datasources.wallet.WalletDataSource
import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSource
import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSourceImpl
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Implements the function type (Module) -> Unit, so the object can be called as
 * DataSourcesModuleRegistrar(module) or passed wherever a function that fills a module is
 * expected.
 */
internal object DataSourcesModuleRegistrar : (Module) -> Unit {

    /**
     * Only delegates; calling it again on the same module would declare every type and qualifier
     * pair a second time.
     */
    override fun invoke(module: Module) {
        registerDataSources(module)
    }

    /**
     * The order of the calls below is not a dependency order: each lambda runs only when its
     * definition is first resolved, so SearchDataSourceImpl can ask for app_search_data_source
     * even though that entry is declared further down. A lookup whose type and qualifier match no
     * definition fails at resolution time, not at compile time.
     */
    private fun registerDataSources(module: Module) {
        // The local sources and stubs are singles built with no arguments, so every consumer of
        // one of these types shares the same object for the life of the container.
        module.single<UserDataSource> { UserDataSource() }
        module.single<MenuItemStub> { MenuItemStub() }
        module.single<RecapPaymentOffersStub> { RecapPaymentOffersStub() }
        module.single<MgmItemListStub> { MgmItemListStub() }
        module.single<TimModemWidgetStub> { TimModemWidgetStub() }
        module.single<AppDataSource> { AppDataSource() }
        // Declared as a factory, so each lookup builds a new EncryptedSharedPreferences; the
        // bearer-token and cookie-header interceptors are singles, so each keeps the instance it
        // received at its own first resolution. Callers must pass this exact qualifier, because an
        // unqualified SharedPreferences lookup does not match a qualified definition.
        module.factory<SharedPreferences>(qualifier = named("encrypted_shared_preferences")) {
            EncryptedSharedPreferences(
                context = androidContext(),
                coroutineDispatchers = get()
            )
        }
        // Single, so every consumer shares one database object; AppSearchDataSource receives it
        // through an unqualified get matched on the AppSearchDatabase type.
        module.single<AppSearchDatabase> { AppSearchDatabase(androidContext()) }

        // Qualified single; a lookup for RoomProvidedTypeConverter receives this instance only if
        // it passes this exact name.
        module.single<RoomProvidedTypeConverter>(qualifier = named("external_app_parameters_db_converter")) { RoomProvidedTypeConverter() }

        // Shared single built from the application context alone, with no other dependencies from
        // the graph.
        module.single<PublicMobilityDatabase> {
            PublicMobilityDatabase(
                androidContext()
            )
        }

        // Each get infers its type from the constructor parameter, so the ApiGwQualifier value
        // alone decides which registered definition of that type is injected; the three APIs are
        // resolved independently each time this factory runs.
        module.factory<PublicCMSResourcesDataSource>(qualifier = named("cms_resources_data_source")) {
            PublicCMSResourcesDataSource(
                api = get(named(ApiGwQualifier.PUBLIC)),
                contentApi = get(named(ApiGwQualifier.CMS)),
                timCmsApi = get(named(ApiGwQualifier.ANON_CMS))
            )
        }

        // Differs from cms_resources_data_source only in timCmsApi, which uses ANON_CDN_CMS
        // instead of ANON_CMS; api and contentApi resolve to the same definitions as there.
        module.factory<PublicCDNCMSResourcesDataSource>(qualifier = named("cdn_cms_resources_data_source")) {
            PublicCDNCMSResourcesDataSource(
                api = get(named(ApiGwQualifier.PUBLIC)),
                contentApi = get(named(ApiGwQualifier.CMS)),
                timCmsApi = get(named(ApiGwQualifier.ANON_CDN_CMS))
            )
        }

        // Combines the PUBLIC_PINNED API with dispatchers resolved by type; as a factory it shares
        // no instance between consumers.
        module.factory<QuickActionsDataSource>(qualifier = named("quick_actions_data_source")) {
            QuickActionsDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_PINNED)),
                coroutineDispatchers = get()
            )
        }

        // Takes only the JOTURL-qualified API and nothing resolved by type.
        module.factory<JoturlDataSource>(qualifier = named("joturl_data_source")) {
            JoturlDataSource(
                api = get(named(ApiGwQualifier.JOTURL))
            )
        }

        // Bound to the DrawableFileDataSource interface, so callers depend on the interface while
        // the implementation is chosen here; it uses the same ANON_FILE API as the search and
        // file-download sources.
        module.factory<DrawableFileDataSource>(qualifier = named("drawable_file_data_source")) {
            DrawableFileDataSourceImpl(
                api = get(named(ApiGwQualifier.ANON_FILE))
            )
        }

        // appSearchDataSource is resolved through the string qualifier app_search_data_source,
        // which must stay identical to the name on the AppSearchDataSource entry or this lookup
        // fails at runtime. localDataSource and coroutineDispatchers come from unqualified lookups
        // matched on their parameter types. Because both this entry and the app search entry are
        // factories, each SearchDataSourceImpl gets its own AppSearchDataSource.
        module.factory<SearchDataSource>(qualifier = named("search_file_download_data_source")) {
            SearchDataSourceImpl(
                api = get(named(ApiGwQualifier.ANON_FILE)),
                localDataSource = get(),
                coroutineDispatchers = get(),
                appSearchDataSource = get(named("app_search_data_source"))
            )
        }

        // Uses the ANALYTICS_PUSH API together with dispatchers resolved by type.
        module.factory<AnalyticsPushDataSource>(qualifier = named("analytics_push_data_source")) {
            AnalyticsPushDataSourceImpl(
                api = get(named(ApiGwQualifier.ANALYTICS_PUSH)),
                coroutineDispatchers = get()
            )
        }

        // The only entry here wired to PUBLIC_INTERCEPTED_BY_COOKIE.
        module.factory<UserDocumentsDataSource>(qualifier = named("user_documents_data_source")) {
            UserDocumentsDataSourceImpl(
                api = get(named(ApiGwQualifier.PUBLIC_INTERCEPTED_BY_COOKIE)),
                coroutineDispatchers = get()
            )
        }

        // Receives no prebuilt API: it takes a client resolved by type and the value under the
        // BASE_URL project qualifier, the same qualifier most gateway configurations below use for
        // their baseUrl.
        module.factory<DownloadPdfDataSource>(qualifier = named("download_pdf_data_source")) {
            DownloadPdfDataSourceImpl(
                client = get(),
                baseURL = get(named(ProjectQualifier.BASE_URL))
            )
        }

        // Dashboard, mobile line info, MGM, SIM block, eSIM, profile, sign-up and several other
        // line sources all share the PUBLIC_COOKIE API, so changing that one definition changes
        // the client behind every one of them.
        module.factory<DashboardDataSource>(qualifier = named("dashboard_data_source")) {
            DashboardDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE)),
                coroutineDispatchers = get()
            )
        }

        // Shares the PUBLIC_PINNED API with the quick actions and wallet sources.
        module.factory<ThirdPartDatasource>(qualifier = named("third_part_data_source")) {
            ThirdPartDatasource(
                api = get(named(ApiGwQualifier.PUBLIC_PINNED)),
                coroutineDispatchers = get()
            )
        }

        // Same wiring as the dashboard source: the PUBLIC_COOKIE API plus dispatchers resolved by
        // type.
        module.factory<MobileLineInfoDataSource>(qualifier = named("mobile_line_info_data_source")) {
            MobileLineInfoDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE)),
                coroutineDispatchers = get()
            )
        }

        // Takes only the PUBLIC_COOKIE API, with no dispatchers.
        module.factory<MGMDataSource>(qualifier = named("mgm_data_source")) {
            MGMDataSource(api = get(named(ApiGwQualifier.PUBLIC_COOKIE)))
        }

        // Passes the qualifier positionally instead of as qualifier =; both forms fill the same
        // parameter and register the same key.
        module.factory<WalletDataSource>(named("wallet_data_source")) {
            WalletDataSource(api = get(named(ApiGwQualifier.PUBLIC_PINNED)))
        }

        // AUTHENTICATED API, which is also injected into the SCA wallet, third-party auth, Akamai
        // JWT and top-up sources.
        module.factory<WebCallbackDataSource>(qualifier = named("web_callback_data_source")) {
            WebCallbackDataSourceImpl(
                api = get(named(ApiGwQualifier.AUTHENTICATED))
            )
        }

        // The only entry on the PROFILING API; banner, consent, bills and several line sources use
        // PROFILING_SP instead.
        module.factory<AdFormDataSource>(qualifier = named("ad_form_data_source")) {
            AdFormDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING))
            )
        }

        // Resolves the same AUTHENTICATED API as the web callback source.
        module.factory<SCAWalletDataSource>(qualifier = named("sca_wallet_data_source")) {
            SCAWalletDataSource(api = get(named(ApiGwQualifier.AUTHENTICATED)))
        }

        // Banner and ICD RTDM banner sources both take the PROFILING_SP API and nothing else.
        module.factory<BannerDataSource>(qualifier = named("banner_data_source")) {
            BannerDataSourceImpl(api = get(named(ApiGwQualifier.PROFILING_SP)))
        }

        module.factory<ICDRTDMBannersDataSource>(named("icd_rtdm_banners_data_source")) {
            ICDRTDMBannersDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING_SP))
            )
        }

        // PROFILING_SP API plus dispatchers resolved by type.
        module.factory<AdFormConsentDataSource>(qualifier = named("ad_form_consent_data_source")) {
            AdFormConsentDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING_SP)),
                coroutineDispatchers = get()
            )
        }
        // The only entry on ANON_UNPINNED.
        module.factory<ShopDataSource>(qualifier = named("shop_data_source")) {

            ShopDataSource(
                api = get(named(ApiGwQualifier.ANON_UNPINNED))
            )
        }

        // Uses AUTHENTICATED_NO_CACHE, whereas the public push source right below uses
        // PUBLIC_NO_CACHE; the two push sources never share an API definition.
        module.factory<PushDataSource>(qualifier = named("push_data_source")) {

            PushDataSource(
                api = get(named(ApiGwQualifier.AUTHENTICATED_NO_CACHE))
            )
        }
        // Only entry on PUBLIC_NO_CACHE.
        module.factory<PublicPushDataSource>(qualifier = named("public_push_data_source")) {

            PublicPushDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_NO_CACHE))
            )
        }

        // The only data source here wired to the LOGIN API qualifier.
        module.factory<CodeIdentifierDataSource>(qualifier = named("code_identifier_data_source")) {
            CodeIdentifierDataSource(
                api = get(named(ApiGwQualifier.LOGIN))
            )
        }

        // The SIM block source and its configuration source are separate factories that resolve
        // the same PUBLIC_COOKIE API.
        module.factory<SimBlockDataSource>(qualifier = named("sim_block_data_source")) {
            SimBlockDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        module.factory<SimBlockConfigDataSource>(named("sim_block_configuration_data_source")) {
            SimBlockConfigDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }
        // Bound to the MyLineDataSource interface with the PUBLIC_COOKIE API.
        module.factory<MyLineDataSource>(named("my_line_data_source")) {
            MyLineDataSourceImpl(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        // PUBLIC_COOKIE API only.
        module.factory<ESimDataSource>(named("esim_data_source")) {
            ESimDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        // Implementation behind DomiciliationDataSource, on the PUBLIC_COOKIE API.
        module.factory<DomiciliationDataSource>(named("domiciliation_data_source")) {
            DomiciliationDataSourceImpl(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        // PUBLIC_COOKIE API only.
        module.factory<FraudCheckDataSource>(named("fraud_check_data_source")) {
            FraudCheckDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )

        }

        // PUBLIC_COOKIE API only.
        module.factory<ProfileDataSource>(named("profile_data_source")) {
            ProfileDataSource(api = get(named(ApiGwQualifier.PUBLIC_COOKIE)))
        }
        // The qualifier reads otp_contact_data_data_source, with the words in a different order
        // from the type name; lookups must use this exact string.
        module.factory<ContactDataOTPDataSource>(named("otp_contact_data_data_source")) {
            ContactDataOTPDataSourceImpl(api = get(named(ApiGwQualifier.PUBLIC_COOKIE)))
        }

        // PROFILING_SP API only, like the paperless, contract data, FWA and movements sources
        // below.
        module.factory<BillsDataSource>(named("bills_data_source")) {
            BillsDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING_SP))
            )
        }

        // PROFILING_SP API only.
        module.factory<PaperlessDataSource>(named("paperless_data_source")) {
            PaperlessDataSource(
                api = get(named(ApiGwQualifier.PROFILING_SP))
            )
        }

        // AUTHENTICATED API only.
        module.factory<ThirdPartAuthDataSource>(named("third_part_auth_data_source")) {
            ThirdPartAuthDataSource(
                api = get(named(ApiGwQualifier.AUTHENTICATED))
            )
        }

        // Implementation behind LandLineContractDataDataSource, on PROFILING_SP.
        module.factory<LandLineContractDataDataSource>(named("land_line_contract_data_data_source")) {
            LandLineContractDataDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING_SP))
            )
        }

        // The qualifier says recharges while the bound type is FWATopUpDataSource; lookups must
        // use fwa_recharges_data_source.
        module.factory<FWATopUpDataSource>(named("fwa_recharges_data_source")) {
            FWATopUpDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING_SP))
            )
        }

        // PROFILING_SP API only.
        module.factory<MovementsDataSource>(named("movements_data_source")) {
            MovementsDataSourceImpl(
                api = get(named(ApiGwQualifier.PROFILING_SP))
            )
        }

        // Registered under its own name so SignUpDataSource below can request it by qualifier.
        module.factory<SignUpNativeDataSource>(named("signup_native_data_source")) {
            SignUpNativeDataSourceImpl(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        // signUpNativeDataSource is looked up by the signup_native_data_source qualifier; since
        // both entries are factories, every SignUpDataSource lookup also builds a fresh native
        // source.
        module.factory<SignUpDataSource>(named("signup_data_source")) {
            SignUpDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE)),
                signUpNativeDataSource = get(named("signup_native_data_source"))
            )
        }

        // PUBLIC_COOKIE API only.
        module.factory<RecoverPwdDataSource>(named("recoverpwd_data_source")) {
            RecoverPwdDataSourceImpl(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        // Needs two APIs, AUTHENTICATED and AUTHENTICATED_COOKIE, each resolved by its own
        // qualifier when this factory runs.
        module.factory<TopUpDataSource>(named("topup_data_source")) {
            TopUpDataSource(
                api = get(named(ApiGwQualifier.AUTHENTICATED)),
                apiCookie = get(named(ApiGwQualifier.AUTHENTICATED_COOKIE))
            )
        }

        // Same ANON_FILE API and by-type dependencies as SearchDataSourceImpl, without the app
        // search source.
        module.factory<DownloadFileDataSource>(named("file_download_data_source")) {
            DownloadFileDataSourceImpl(
                api = get(named(ApiGwQualifier.ANON_FILE)),
                localDataSource = get(),
                coroutineDispatchers = get()
            )
        }

        // The qualifier reads profiling_data_source while the bound type is TargetDataSource; it
        // takes the ANON_PROFILING API.
        module.factory<TargetDataSource>(named("profiling_data_source")) {
            TargetDataSourceImpl(
                api = get(named(ApiGwQualifier.ANON_PROFILING)),
            )
        }

        // Takes the AppSearchDatabase single by type, so every AppSearchDataSource, including the
        // one inside each SearchDataSourceImpl, works on the same database object.
        module.factory<AppSearchDataSource>(named("app_search_data_source")) {
            AppSearchDataSource(
                appSearchDb = get(),
                coroutineDispatchers = get()
            )
        }

        // AUTHENTICATED API only.
        module.factory<AkamaiJWTDataSource>(named("akamai_jwt_data_source")) {
            AkamaiJWTDataSourceImpl(
                api = get(named(ApiGwQualifier.AUTHENTICATED))
            )
        }

        // Three APIs resolved by separate qualifiers: TICKETING, TICKETING_US and
        // CONTENT_TICKETING.
        module.factory<TicketingDataSource>(named("ticketing_data_source")) {
            TicketingDataSourceImpl(
                api = get(named(ApiGwQualifier.TICKETING)),
                apiUS = get(named(ApiGwQualifier.TICKETING_US)),
                contentApi = get(named(ApiGwQualifier.CONTENT_TICKETING))
            )
        }

        // ASSISTANCE API only.
        module.factory<AssistanceDataSource>(named("assistance_data_source")) {
            AssistanceDataSourceImpl(
                api = get(named(ApiGwQualifier.ASSISTANCE))
            )
        }

        // ANON_CONTENT_CMS API only.
        module.factory<TopUpStringsDataSource>(named("top_up_strings_data_source")) {
            TopUpStringsDataSource(
                api = get(named(ApiGwQualifier.ANON_CONTENT_CMS))
            )
        }

        // Implementation behind DiscountDisabledUsersDataSource, on PUBLIC_COOKIE.
        module.factory<DiscountDisabledUsersDataSource>(named("discount_disabled_users_data_source")) {
            DiscountDisabledUsersDataSourceImpl(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE))
            )
        }

        // PUBLIC_COOKIE API plus dispatchers resolved by type.
        module.factory<NotificationCenterDataSource>(named("app_notification_center_data_source")) {
            NotificationCenterDataSource(
                api = get(named(ApiGwQualifier.PUBLIC_COOKIE)),
                coroutineDispatchers = get(),
            )
        }

        // Builds on a client resolved by type rather than a prebuilt API; the base URL comes from
        // ApiQualifier.API_GW_OLD_AUTH, the configuration from
        // OldAuthenticationApiQualifier.REFRESH_TOKEN_NO_CACHE, and headerConfiguration from a
        // by-type lookup.
        module.factory<TokenDataSource>(qualifier = named("token_data_source")) {
            TokenDataSource(
                client = get(),
                baseURL = get(named(ApiQualifier.API_GW_OLD_AUTH)),
                headerConfiguration = get(),
                configuration = get(named(OldAuthenticationApiQualifier.REFRESH_TOKEN_NO_CACHE))
            )
        }

        // baseURL and configuration both use OldAuthenticationApiQualifier.LOGIN; Koin keys a
        // definition by type plus qualifier, so one qualifier can name both a base URL and a
        // configuration without the two colliding.
        module.factory<LoginDataSource>(qualifier = named("login_data_source")) {
            LoginDataSource(
                client = get(),
                baseURL = get(named(OldAuthenticationApiQualifier.LOGIN)),
                configuration = get(named(OldAuthenticationApiQualifier.LOGIN)),
                coroutineDispatchers = get()
            )
        }

        // ACCESSIBILITY API only.
        module.factory<RemoteAccessibilityDataSource>(qualifier = named("accessibility_data_source")) {
            RemoteAccessibilityDataSource(
                api = get(named(ApiGwQualifier.ACCESSIBILITY))
            )
        }

        /* api configuration*/

        module.factory<Configuration>(named("authenticated_api_gw_configuration")) {
            // The authenticated, cookie, cached, public, authentication, login, public cookie and
            // profiling configurations are built with identical arguments and differ only in their
            // qualifier names. authTypeProvider is a lambda, so the auth type is resolved by type
            // each time the configuration invokes it, not once when the configuration is created.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("cookie_authenticated_api_gw_configuration")) {
            // Only the qualifier name separates this from authenticated_api_gw_configuration.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("cached_authenticated_api_gw_configuration")) {
            // Same arguments as the other authenticated configurations.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("public_api_gw_configuration")) {
            // Carries an authTypeProvider even though its name says public, exactly like the
            // authenticated configurations.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("authentication_api_gw_configuration")) {
            // Same arguments as the other authenticated configurations.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("login_api_gw_configuration")) {
            // Same arguments as the other authenticated configurations.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("public_cookie_api_gw_configuration")) {
            // Same arguments as the other authenticated configurations.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        // Same base URL as the authenticated configurations but passes no authTypeProvider, so
        // that parameter takes the constructor's default.
        module.factory<Configuration>(named("anonymous_unpinned_gw_configuration")) {
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("profiling_configuration")) {
            // Same arguments as the authenticated configurations.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.BASE_URL)),
                authTypeProvider = { get() },
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("anonymous_cdn_cms_configuration")) {
            // Pinned variant: adds a cache from ApiQualifier.CMS_CACHE and dispatchers resolved by
            // type, with the CDN_CMS project value as base URL.
            ApiGwConfiguration.Pinned(
                baseUrl = get(named(ProjectQualifier.CDN_CMS)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                cache = get(named(ApiQualifier.CMS_CACHE)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES)),
                dispatchers = get(),
                token = "",
                keyIdentifier = ""
            )
        }

        module.factory<Configuration>(named("anonymous_cms_configuration")) {
            // Anonymous configuration on the CMS base URL, with no authTypeProvider.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.CMS)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("anonymous_joturl_configuration")) {
            // Anonymous configuration on the JOT_URL base URL.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.JOT_URL)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        module.factory<Configuration>(named("anonymous_file_configuration")) {
            // Pinned variant on FILE_URL, caching through the ApiQualifier.FILE_CACHE definition.
            ApiGwConfiguration.Pinned(
                baseUrl = get(named(ProjectQualifier.FILE_URL)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                cache = get(named(ApiQualifier.FILE_CACHE)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES)),
                dispatchers = get(),
                token = "",
                keyIdentifier = ""
            )
        }
        module.factory<Configuration>(named("anonymous_tickets_configuration")) {
            // Anonymous configuration on TICKETING_URL; the ticketing cache interceptor below
            // requests it by this name.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.TICKETING_URL)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }
        module.factory<Configuration>(named("analytics_push_configuration")) {
            // Anonymous configuration on the ANALYTICS_PUSH base URL.
            ApiGwConfiguration(
                baseUrl = get(named(ProjectQualifier.ANALYTICS_PUSH)),
                isTelemetryEnabled = get(named(ProjectQualifier.IS_TELEMETRY_ENABLED)),
                isDevEnabled = get(named(ProjectQualifier.IS_DEV_ENABLED)),
                domain = getDomain(),
                certificates = get(named(ProjectQualifier.CERTIFICATES))
            )
        }

        // Single, so all clients that request bearer_token_interceptor share one interceptor.
        module.single<Interceptor>(
            qualifier = named("bearer_token_interceptor")
        ) {
            // Reads from the encrypted preferences entry and uses the base URL under
            // ApiQualifier.API_GW_AUTH.
            BearerTokenInterceptor(
                cookieStore = get(named("encrypted_shared_preferences")),
                baseUrl = get(named(ApiQualifier.API_GW_AUTH))
            )
        }

        // Shared single that needs only the application context.
        module.single<Interceptor>(
            qualifier = named("error_parser")
        ) {
            ErrorParserInterceptor(
                context = androidContext()
            )
        }

        // Registered under its own name with no dependencies, so it and error_parser can be
        // injected independently.
        module.single<Interceptor>(
            qualifier = named("login_error_parser")
        ) {
            LoginErrorParserInterceptor()
        }

        // Pairs the authenticated_cache Cache with authenticated_api_gw_configuration; since this
        // interceptor is a single and the configuration a factory, it keeps the configuration
        // object created at its first resolution.
        module.single<Interceptor>(qualifier = named("network_cache")) {
            CacheInterceptor(
                context = androidContext(),
                cache = get(named("authenticated_cache")),
                configuration = get(named("authenticated_api_gw_configuration"))
            )
        }

        // Same construction as network_cache but keyed to ticketing_cache and
        // anonymous_tickets_configuration, so its entries go to the TicketingCache folder instead
        // of the authenticated cache folder.
        module.single<Interceptor>(qualifier = named("ticketing_network_cache")) {
            CacheInterceptor(
                context = androidContext(),
                cache = get(named("ticketing_cache")),
                configuration = get(named("anonymous_tickets_configuration"))
            )
        }

        // Factory, so each requester gets its own BaseHeadersInterceptor; headerConfiguration and
        // utils come from by-type lookups.
        module.factory<Interceptor>(qualifier = named("base_headers_interceptor")) {
            BaseHeadersInterceptor(
                context = androidContext(),
                headerConfiguration = get(),
                utils = get()
            )
        }

        // Single that reads from the encrypted preferences; it holds the preferences instance it
        // received at first resolution, because that entry is a factory.
        module.single<Interceptor>(qualifier = named("cookie_header_interceptor")) {
            CookieHeaderInterceptor(
                cookieStore = get(named("encrypted_shared_preferences"))
            )
        }

        // Factory taking only a headerConfiguration resolved by type.
        module.factory<Interceptor>(qualifier = named("redesign_custom_header_interceptor")) {
            RedesignCustomHeaderInterceptor(headerConfiguration = get())
        }

        // Single, so every consumer of authenticated_cache shares one Cache object over
        // AppFolder.Cache.
        module.single<Cache>(
            qualifier = named("authenticated_cache")
        ) {
            Cache(
                context = androidContext(),
                cacheFolder = AppFolder.Cache,
                coroutineDispatchers = get()
            )
        }
        // Separate single over AppFolder.TicketingCache; the two caches differ only in their
        // folder.
        module.single<Cache>(
            qualifier = named("ticketing_cache")
        ) {
            Cache(
                context = androidContext(),
                cacheFolder = AppFolder.TicketingCache,
                coroutineDispatchers = get()
            )
        }
    }

}
