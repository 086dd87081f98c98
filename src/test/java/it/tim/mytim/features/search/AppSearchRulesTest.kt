package it.tim.mytim.features.search

import android.app.Application
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppSearchDatabase
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.local.converters.ExternalAppParametersConverter
import it.tim.data.datasources.local.entities.AppSearchEntity
import it.tim.data.datasources.remote.appsearch.AppSearchDataSource
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.data.repositories.appsearch.AppSearchRepositoryImpl
import it.tim.domain.models.appsearch.AppSearchBannerUiModel
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchEmptyResultsUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.ExternalAppResultUiModel
import it.tim.domain.models.appsearch.GenericUrlResultUiModel
import it.tim.domain.models.appsearch.InternalSectionResultUiModel
import it.tim.domain.models.appsearch.WebViewResultUiModel
import it.tim.domain.repositories.appsearch.AppSearchRepository
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.AppFactory
import it.tim.mytim.utils.StringsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException
import java.lang.reflect.Proxy

/** Rules of the app search: matching the index, the no-results page, recent searches, where a result leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSearchRulesTest {

    private lateinit var db: AppSearchDatabase
    private lateinit var repository: AppSearchRepositoryImpl
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val saved = mutableListOf<AppSearchResultUiModel>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = app
        StringsManager.getInstance().setStringMap(mapOf(
            "App_Search_No_Results_Title" to StringsResponseDTO.StringDataDTO("Nessun risultato"),
            "App_Search_Configuration_Max_Saved_Searches" to StringsResponseDTO.StringDataDTO("3")))
        db = AppSearchDatabase.create(app, listOf(ExternalAppParametersConverter.create(Gson())))
        // the database refuses the main thread, as in the app
        Completable.fromAction {
            db.getAppSearchDao().insertAll(listOf(
                entry("mov", "movimenti e traffico", "MOVEMENTS"), entry("ric", "ricarica credito", "TOPUP"),
                entry("fat", "fatture e pagamenti", "INVOICE"), entry("off", "offerte per te", "SHOP")))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val now = object : SchedulerProvider {
            override val ioScheduler get() = Schedulers.io()
            override val mainScheduler get() = Schedulers.trampoline()
        }
        val noRemote = object : AppSearchDataSource {
            override suspend fun fetchAppSearchConfiguration(url: String) = throw IOException("offline")
        }
        repository = AppSearchRepositoryImpl(StringsManager.getInstance(), noRemote, db,
            UserDataSource(Gson(), app.getSharedPreferences("user", 0)), now)
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { RuntimeEnvironment.getApplication() }
                single<AppSearchRepository> {
                    object : AppSearchRepository {
                        override fun getAppSearchStart(isMobile: Boolean) = Single.never<it.tim.domain.models.appsearch.AppSearchStartUiModel>()
                        override fun searchApps(isMobile: Boolean, text: String, maxRecords: Int, showExtras: Boolean) =
                            Single.never<List<AppSearchDataUiModel>>()
                        override fun saveSearchResult(result: AppSearchResultUiModel) =
                            Completable.error(IOException("disk full")).doOnSubscribe { saved += result }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        RxAndroidPlugins.reset()
    }

    private fun entry(id: String, text: String, section: String) =
        AppSearchEntity(id, text, 1, null, "INTERNAL_SECTION", null, null, null, null, section)

    private fun ids(list: List<AppSearchDataUiModel>) = list.map { (it as AppSearchResultUiModel).id }

    // Rule: every typed word must be in the entry, the last one as the start of a word (it is still
    // being typed), the others whole.
    @Test
    fun everyWordMustMatchOnlyTheLastAsAPrefix() {
        assertEquals(listOf("mov"), ids(repository.searchApps(true, "movimenti traf", 10, false).blockingGet()))
        assertEquals(listOf("ric"), ids(repository.searchApps(true, " ricarica ", 10, false).blockingGet()))
        assertEquals(emptyList<String>(), ids(repository.searchApps(true, "movim traffico", 10, false).blockingGet()))
    }

    // Rule: after the database file is moved to this version by a registered migration, entries
    // written afterwards are found by the search index as well.
    @Test
    fun entriesWrittenAfterAMigrationAreFound() {
        val app = RuntimeEnvironment.getApplication()
        db.close()
        // the file as a newer version of the app left it, with a migration back to this version
        val file = app.getDatabasePath("app_search.db")
        android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, 0).apply { version = 2; close() }
        db = androidx.room.Room.databaseBuilder(app, AppSearchDatabase::class.java, "app_search.db")
            .addTypeConverter(ExternalAppParametersConverter.create(Gson()))
            .addMigrations(object : androidx.room.migration.Migration(2, 1) {
                override fun migrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {}
            }).build()
        val found = Single.fromCallable {
            db.getAppSearchDao().insertAll(listOf(entry("roa", "roaming estero", "ROAMING")))
            db.getAppSearchDao().search("\"roaming*\"", 10).map { it.appSearchId }
        }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("roa"), found)
    }

    // Rule: a search finding nothing shows the no-results notice only on the full search (with
    // extras); while typing it shows nothing.
    @Test
    fun noMatchShowsTheNoticeOnlyOnTheFullSearch() {
        assertTrue(repository.searchApps(true, "roaming", 10, false).blockingGet().isEmpty())

        val page = repository.searchApps(true, "roaming", 10, true).blockingGet()
        assertEquals(listOf("Nessun risultato"), page.map { (it as AppSearchEmptyResultsUiModel).title })
    }

    // Rule: a chosen result goes first among the recent searches, once, and the list keeps the
    // configured number of searches.
    @Test
    fun chosenResultGoesFirstOnceWithinTheConfiguredNumber() {
        fun choose(id: String) = repository.saveSearchResult(InternalSectionResultUiModel(id = id)).blockingAwait()
        fun recent() = ids(repository.getPreviousSearchResults(10).blockingGet())

        choose("ric"); choose("mov"); choose("ric")
        assertEquals(listOf("ric", "mov"), recent())
        choose("fat"); choose("off")
        assertEquals(listOf("off", "fat", "ric"), recent())
    }

    // Rule: a downloaded configuration keeps the recent searches it still offers and drops the others.
    @Test
    fun newConfigurationKeepsTheRecentSearchesItStillOffers() {
        repository.saveSearchResult(InternalSectionResultUiModel(id = "ric")).blockingAwait()
        repository.saveSearchResult(InternalSectionResultUiModel(id = "mov")).blockingAwait()
        repository.cleanUpPreviousSearches(listOf("ric", "fat", "off")).blockingAwait()
        assertEquals(listOf("ric"), ids(repository.getPreviousSearchResults(10).blockingGet()))
    }

    // Rule: each kind of result opens its own way (support chat with the banner's link, page with
    // title, browser, app, section); a remembered result opens even when saving it fails.
    @Test
    fun eachKindOfResultOpensItsWay() {
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppSearchContract.View::class.java)) { _, method, args ->
            if (method.name != "setLoadingVisible") calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as AppSearchContract.View
        val presenter = AppSearchPresenter(view, AppSearchUiModel())
        val chat = DeeplinkCreatorHelper.supportChatDeeplink().first

        presenter.selectItem(AppSearchBannerUiModel(url = "https://chat/start"), "")
        presenter.selectItem(WebViewResultUiModel(remember = false, webViewTitle = "Guida", url = "https://guida"), "")
        presenter.selectItem(GenericUrlResultUiModel(remember = false, url = "https://sito"), "")
        presenter.selectItem(ExternalAppResultUiModel(remember = false, deeplink = "app://x", packageName = "p.x", storeLink = "https://store/x"), "")
        val remembered = InternalSectionResultUiModel(id = "mov", label = "movimenti", section = "MOVEMENTS")
        presenter.selectItem(remembered, "mov")

        assertEquals(listOf(
            "goToSection" to listOf(chat, "https://chat/start"),
            "openLinkWithTitle" to listOf("https://guida", "Guida"),
            "openUrl" to listOf("https://sito"),
            "openApp" to listOf("app://x", "p.x", "https://store/x"),
            "goToSection" to listOf("MOVEMENTS", "")), calls)
        assertEquals(listOf<AppSearchResultUiModel>(remembered), saved)
    }
}
