package it.tim.mytim.di

import it.tim.data.datasources.local.MenuItemStub
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.data.datasources.remote.datasources.UserDocumentsDataSource
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSource
import it.tim.data.datasources.remote.datasources.dashboard.QuickActionsDataSource
import it.tim.data.datasources.remote.datasources.joturl.JoturlDataSource
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSource
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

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
    factory<AnalyticsPushDataSource>(named("analytics_push_data_source"), definition = AnalyticsPushDataSourceFactory)
    factory<PublicCMSResourcesDataSource>(named("cms_resources_data_source"), definition = PublicCMSResourcesDataSourceFactory)
    factory<PublicCDNCMSResourcesDataSource>(named("cdn_cms_resources_data_source"), definition = PublicCDNCMSResourcesDataSourceFactory)
    factory<QuickActionsDataSource>(named("quick_actions_data_source"), definition = QuickActionsDataSourceFactory)
    factory<DownloadPdfDataSource>(named("download_pdf_data_source"), definition = DownloadPdfDataSourceFactory)
    factory<DrawableFileDataSource>(named("drawable_file_data_source"), definition = DrawableFileDataSourceFactory)
    // Database sources
    single<PublicMobilityDatabase>(definition = PublicMobilityDatabaseFactory)
}
