package it.tim.mytim.features.newshop

import android.app.Application
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.shop.CardViewType
import it.tim.domain.models.shop.CrossSellingUiModel
import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.SharedManager
import it.tim.mytim.features.newshop.crossselling.CrossSellingContract
import it.tim.mytim.features.newshop.crossselling.CrossSellingPresenter
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel
import it.tim.mytim.utils.StringsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Rules of a shop offer card's tap: the operator search, the offer page and what it carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopOfferRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    // the remote strings are one instance for the whole run: each test gives back the ones it found
    private val found = StringsManager::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }.associateWith { it.get(StringsManager.getInstance()) }

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        AppFactory.context = app
        AppFactory.sharedManager = SharedManager(app)
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { app }
                single<SchedulerProvider> { object : SchedulerProvider {} }
            })
        }
    }

    @After
    fun tearDown() {
        found.forEach { (field, value) -> field.set(StringsManager.getInstance(), value) }
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private fun view(): CrossSellingContract.View =
        Proxy.newProxyInstance(CrossSellingContract.View::class.java.classLoader, arrayOf(CrossSellingContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as CrossSellingContract.View

    private fun card(url: String, treatment: TreatmentType, service: ServiceType, cta: ShopCardUiModel.ShopCta) = ShopCardUiModel(
        url = "", badges = emptyList(), title = "Giga 100", description = "", tooltip = null, countDown = null, price = ShopCardUiModel.Price(),
        cardViewType = CardViewType.NORMAL, offer = ShopCardUiModel.OfferUiModel(id = "OF1", webViewUrl = url, treatmentType = treatment),
        serviceType = service, categoryId = "GIGA", categoryName = "Giga", subCategoryName = "", hideDescription = false, cta = cta)

    private fun shown(): List<Any?> = calls.filter { it.first != "setLoadingVisible" }.map { it.second[0] }

    // Rule: a cross-selling card without its own action opens the operator search; a card with no
    // page and no action opens nothing; else the offer page opens with the card's page, id and the
    // cross-selling operator code (not the one passed), and, once the interest is noted, the kind
    // of section ("prodotti" for products). The abroad link goes to the configured page.
    @Test
    fun offerTapOpensTheOperatorSearchOrTheOfferPageWithItsData() {
        StringsManager.getInstance().setStringMap(mapOf("Mobile_Explore_Offers_Link_Url" to StringsResponseDTO.StringDataDTO("mytim://open?section=SHOP_ABROAD")))
        val presenter = CrossSellingPresenter(view(), CrossSellingUiModel(oloCode = "OLO7"))
        val unknown = ShopCardUiModel.UnknownShopCta
        presenter.goToOffer(card("https://offerta.example", TreatmentType.CROSSSELLING, ServiceType.GENERIC, unknown), false, "X")
        presenter.goToOffer(card("", TreatmentType.NORMALOFFER, ServiceType.GENERIC, unknown), true, "X")
        presenter.goToOffer(card("https://offerta.example", TreatmentType.NORMALOFFER, ServiceType.GENERIC, unknown), false, "X")
        presenter.goToOffer(card("", TreatmentType.NORMALOFFER, ServiceType.PRODUCTS, ShopCardUiModel.SectionShopCta("TOPUP")), true, "X")
        presenter.openCrossSellingLink(ShopCrossSellingLinkUiModel(treatmentType = TreatmentType.ABROADOFFERS))
        presenter.openCrossSellingLink(ShopCrossSellingLinkUiModel(treatmentType = TreatmentType.CROSSSELLING))

        val results = shown()
        assertEquals(SearchOloUiModel(TreatmentType.CROSSSELLING), results[0])
        val page = results[1] as OfferDetailsUiModel
        assertEquals(listOf("https://offerta.example", "OF1", "Giga 100", "OLO7", ""),
            listOf(page.redirectUrl, page.offerId, page.offerName, page.oloCode, page.offerSectionType))
        val product = results[2] as OfferDetailsUiModel
        assertEquals("prodotti" to ShopCardUiModel.SectionShopCta("TOPUP"), product.offerSectionType to product.cta)
        assertEquals(listOf("mytim://open?section=SHOP_ABROAD", null), results.drop(3))
    }
}
