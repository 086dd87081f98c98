package it.tim.mytim.di

import android.content.SharedPreferences
import it.tim.data.datasources.local.MenuItemStub
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.data.datasources.remote.datasources.LoginDataSource
import it.tim.data.datasources.remote.datasources.ProfileDataSource
import it.tim.data.datasources.remote.datasources.TokenDataSource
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

/**
 * Binds each data source type to its factory lambda. A factory entry builds a new instance on
 * every injection, and a single entry is built once and then shared. Each remote factory therefore
 * creates a new Network and service per injection.
 */
val dataSourcesModule: Module = module {
    factory<JoturlDataSource>(named("joturl_data_source"), definition = JoturlDataSourceFactory)
    factory<SearchDataSource>(named("search_file_download_data_source"), definition = SearchDataSourceFactory)
    // Single: StringsManager and Context are resolved once, on the first injection, and then
    // reused.
    single<MenuItemStub>(definition = MenuItemStubFactory)
    factory<UserDocumentsDataSource>(named("user_documents_data_source"), definition = UserDocumentsDataSourceFactory)
    // Single: every consumer shares the same UserDataSource and its preferences.
    single<UserDataSource>(definition = UserDataSourceFactory)
    factory<SharedPreferences>(named("encrypted_shared_preferences"), definition = EncryptedPreferencesDefinition::create)
    factory<AnalyticsPushDataSource>(named("analytics_push_data_source"), definition = AnalyticsPushDataSourceFactory)
    factory<PublicCMSResourcesDataSource>(named("cms_resources_data_source"), definition = PublicCMSResourcesDataSourceFactory)
    factory<PublicCDNCMSResourcesDataSource>(named("cdn_cms_resources_data_source"), definition = PublicCDNCMSResourcesDataSourceFactory)
    factory<QuickActionsDataSource>(named("quick_actions_data_source"), definition = QuickActionsDataSourceFactory)
    factory<DownloadPdfDataSource>(named("download_pdf_data_source"), definition = DownloadPdfDataSourceFactory)
    factory<DrawableFileDataSource>(named("drawable_file_data_source"), definition = DrawableFileDataSourceFactory)
    // Database sources
    single<PublicMobilityDatabase>(definition = PublicMobilityDatabaseFactory)
    // Login and lines: the names TokenRepository, ProfileRepository and the configurations ask for
    factory<Converter.Factory>(definition = ConverterFactoryDefinition)
    factory<Interceptor>(named("error_parser"), definition = ErrorParserInterceptorFactory::createErrorParserInterceptor)
    factory<Interceptor>(named("base_headers_interceptor"), definition = BaseHeadersInterceptorFactory::createBaseHeadersInterceptor)
    factory<Interceptor>(named("bearer_token_interceptor"), definition = TokenInjectionInterceptorFactory::createTokenInjectionInterceptor)
    factory<Interceptor>(named("redesign_custom_header_interceptor"), definition = RedesignInterceptorFactory::createRedesignInterceptor)
    factory<Interceptor>(named("cookie_header_interceptor"), definition = CookiesInterceptorFactory::createCookiesInterceptor)
    factory<Configuration>(named("authentication_api_gw_configuration"), definition = DataSourcesDefinition69::create)
    factory<Configuration>(named("login_api_gw_configuration"), definition = DataSourcesDefinition71::create)
    factory<Configuration>(named("authenticated_api_gw_configuration"), definition = ApiGwConfigurationFactory)
    factory<TokenDataSource>(named("token_data_source"), definition = TokenDataSourceFactory)
    factory<LoginDataSource>(named("login_data_source"), definition = LoginDataSourceFactory)
    factory<ProfileDataSource>(named("profile_data_source")) {
        Network(get(named("authenticated_api_gw_configuration"))).invoke(ProfileDataSource::class)
    }
}
