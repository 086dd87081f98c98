package it.tim.mytim.features.myline

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.button.MaterialButton
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.simblock.SimBlockCausalUiModel
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockContent.OptionUiModel.AvailableOptionUiModel
import it.tim.domain.models.simblock.SimBlockContent.OptionUiModel.EmptyOptionUiModel
import it.tim.domain.models.simblock.SimBlockReason
import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.domain.repositories.simblock.SimBlockRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.core.Session
import it.tim.mytim.features.myline.adapter.OffersListHandler
import it.tim.mytim.features.myline.customview.OfferCardItemView
import it.tim.mytim.features.myline.customview.OfferCardItemViewModel_
import it.tim.mytim.features.myline.customview.PromotionOfferItemView
import it.tim.mytim.features.myline.customview.TypeOfferItemViewModel_
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsController
import it.tim.mytim.features.myline.sections.blacklistdetail.adapter.BlacklistListHandler
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsContract
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsController
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailHeaderItemTabletUiModel
import it.tim.mytim.features.simblock.SimBlockContract
import it.tim.mytim.features.simblock.SimBlockPresenter
import it.tim.mytim.features.simblock.causalBlock.SimBlockCausalContract
import it.tim.mytim.features.simblock.causalBlock.SimBlockCausalPresenter
import it.tim.mytim.features.target.TargetRequestResponseModel
import it.tim.mytim.features.target.TargetRequestUtils
import it.tim.mytim.shared.listener.DebouncedOnClickListener
import it.tim.mytim.utils.StringsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration

/** Rules of my line: the SIM block's reason and outcome, an offer card opened as a service, offers lists and cards, the consents' and blacklist's switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val requests = mutableListOf<Pair<String, String>>()
    private var blockAnswer: Completable = Completable.complete()
    private val content = SimBlockContent(confirm = SimBlockContent.ConfirmUiModel(title = "Blocca la SIM"))

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppFactory.context = RuntimeEnvironment.getApplication()
        val line = ConsistenceLineUiModel(lineNumber = "3331234567", isMobile = true)
        AppFactory.getSession().consistences = mutableListOf(line)
        AppFactory.getSession().setSelectedConsistence(line)
        stopKoin()
        startKoin {
            modules(module {
                single<Application> { RuntimeEnvironment.getApplication() }
                single<SchedulerProvider> { object : SchedulerProvider {} }
                single<SimBlockRepository> {
                    object : SimBlockRepository {
                        override fun getConfiguration() = Single.just(content)
                        override fun sendSimBlockRequest(line: String, reason: String) =
                            Completable.defer { requests += line to reason; blockAnswer }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
    }

    private inline fun <reified V> recordingView(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as V

    private fun called(name: String) = calls.filter { it.first == name }.map { it.second[0] }

    // Rule: the block is asked for the selected line with the chosen reason; its outcome page says
    // whether it went through, with the chosen option's label; no option chosen asks nothing.
    @Test
    fun simBlockSendsTheChosenReasonAndShowsItsOutcome() {
        val loss = AvailableOptionUiModel("Smarrimento", SimBlockReason.LOSS)
        SimBlockPresenter(recordingView<SimBlockContract.View>(), SimBlockUiModel(loss)).onPrimaryActionClick()
        blockAnswer = Completable.error(IOException("down"))
        SimBlockPresenter(recordingView<SimBlockContract.View>(), SimBlockUiModel(loss)).onPrimaryActionClick()
        SimBlockPresenter(recordingView<SimBlockContract.View>(), SimBlockUiModel(EmptyOptionUiModel)).onPrimaryActionClick()
        assertEquals(listOf("3331234567" to "LOSS", "3331234567" to "LOSS"), requests)
        assertEquals(listOf(SimBlockTYPUiModel(true, "Smarrimento"), SimBlockTYPUiModel(false, "Smarrimento")), called("showSimBlockTyp"))
    }

    // Rule: choosing a reason goes on to the confirmation with the loaded confirmation texts; the
    // empty option goes nowhere.
    @Test
    fun chosenReasonGoesToTheLoadedConfirmation() {
        val causal = SimBlockCausalPresenter(recordingView<SimBlockCausalContract.View>(), SimBlockCausalUiModel())
        causal.loadData()
        causal.selectOption(EmptyOptionUiModel)
        val theft = AvailableOptionUiModel("Furto", SimBlockReason.THEFT)
        causal.selectOption(theft)
        assertEquals(listOf(SimBlockUiModel(theft, content.confirm)), called("showSimBlockState"))
    }

    // Rule: an offer card opened as a service takes its state from the registration status when it is
    // a card of type 14, else from its service; with no end date it shows the deactivation date.
    @Test
    fun offerCardOpenedAsServiceKeepsItsStateAndEnd() {
        val service = MyServicesResponseDTO.LineService(agreementState = "ATTIVO")
        val card = OfferCardItemUiModel(lineService = service, cardType = 14, registrationStatus = "REGISTRATO",
            deactivationDate = "31/12/2027")
        val asService = MyLineHelper.buildLineService(card)
        assertEquals("REGISTRATO" to "31/12/2027", asService.lineServiceAgreementState to asService.expirationDate)
        card.cardType = 3
        card.expirationDate = "30/06/2027"
        val other = MyLineHelper.buildLineService(card)
        assertEquals("ATTIVO" to "30/06/2027", other.lineServiceAgreementState to other.expirationDate)
    }

    // an activity's inflater, which makes the layouts' TextViews material ones, as on a device
    private val themed by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.create().get()
    }

    // Rule: a rebuilt offers list shows a "no offers" row only under a title left empty in that
    // list, none carried over from the list before.
    @Test
    fun rebuiltOffersListCarriesNoEmptySectionOver() {
        val saved = StringsManager.instance
        StringsManager.instance = StringsManager().apply {
            setStringMap(mapOf("MyLineOffersDetail_noOffersActive" to StringsResponseDTO.StringDataDTO("Nessuna %1 attiva")))
        }
        try {
            val list = OffersListHandler(recordingView<OffersListHandler.MyLineDetailCallback>(), 0)
            val offer = OfferCardItemUiModel(titleOffer = "TIM Young").apply { offerType = 1 }
            list.setOfferCardItemViews(listOf(offer, TypeOfOfferUiModel("Opzioni")), 0, true)
            ShadowLooper.idleMainLooper()
            list.setOfferCardItemViews(listOf(TypeOfOfferUiModel("Servizi"), offer), 0, true)
            ShadowLooper.idleMainLooper()
            assertEquals(listOf("Servizi", "TIM Young"), list.adapter.copyOfModels.map { shown(it) })
        } finally {
            StringsManager.instance = saved
        }
    }

    private fun shown(model: EpoxyModel<*>) = when (model) {
        is TypeOfferItemViewModel_ -> model.txtTitleOffer_StringAttributeData.toString(RuntimeEnvironment.getApplication())
        is OfferCardItemViewModel_ -> model.titleOffer.toString(RuntimeEnvironment.getApplication())
        else -> model.javaClass.simpleName
    }

    // Rule: each offer line of a promotion card opens its own offer, also when another offer of
    // the card has no title.
    @Test
    fun promotionLineOpensItsOwnOffer() {
        val card = PromotionOfferItemView(themed)
        card.setOnClickListener(recordingView<OffersListHandler.MyLineDetailCallback>())
        card.addOffers(listOf(OfferCardItemUiModel(titleOffer = "TIM Young"), OfferCardItemUiModel()))
        DebouncedOnClickListener.LastClickMap.instance = null
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        card.offerContainer.getChildAt(0).performClick()
        assertEquals(listOf("TIM Young"), called("onOfferCardClick").map { (it as OfferCardItemUiModel).titleOffer })
    }

    // Rule: an offer card shown again for an offer with a title shows that title, also after an
    // offer without one.
    @Test
    fun reusedOfferCardShowsItsTitle() {
        val card = OfferCardItemView(themed)
        OfferCardItemViewModel_().bind(card)
        OfferCardItemViewModel_().titleOffer("TIM Young").bind(card)
        assertEquals(View.VISIBLE, card.txtTitle.visibility)
    }

    // Rule: consents shown again (their view made again, e.g. on a rotation) still hand over one
    // switch state per consent, in the consents' order.
    @Test
    fun consentsShownAgainKeepOneStatePerConsent() {
        val consents = ConsentDetailsController()
        consents.presenter = recordingView<ConsentDetailsContract.Presenter>()
        val items = listOf(ConsentItemDTO(flag = "N"), ConsentItemDTO(flag = "Y"))
        repeat(2) { consents.showConsents(items, "") }
        consents.onSwitchChanged(0, true)
        assertEquals(listOf(true, true), called("checkChanges").last())
    }

    // Rule: the same for the blacklist; a switch turned on and off again after it is shown again
    // leaves Save off.
    @Test
    fun blacklistShownAgainKeepsOneStatePerEntry() {
        val blacklist = BlackListDetailsController(android.os.Bundle())
        blacklist.listHandler = BlacklistListHandler(blacklist)
        blacklist.saveButton = MaterialButton(themed)
        val items = listOf(BlackListItem("A", false, "Pubblicità"), BlackListItem("B", true, "Ricerche"))
        repeat(2) { blacklist.showBlackList(items, "", "") }
        blacklist.onSwitchChanged(0, true)
        blacklist.onSwitchChanged(0, false)
        assertFalse(blacklist.saveButton.isEnabled)
    }

    // Rule: an offer keeps its deactivation when the session's target request names no setting for
    // its button and the CMS names none either.
    @Test
    fun offerWithoutDeactivationSettingKeepsIt() {
        StringsManager.getInstance().setStringMap(emptyMap())
        Session.setTargetRequest(TargetRequestResponseModel())
        val targetable = TargetRequestUtils.isOfferTargetable("Giga 100")
        Session.setTargetRequest(null)
        assertTrue(targetable)
    }

    // Rule: a tablet offer header saved to a parcel and restored keeps the offer's name and
    // renewal cost, not only its promotion price.
    @Test
    fun tabletOfferHeaderKeepsItsFieldsThroughAParcel() {
        val header = OfferDetailHeaderItemTabletUiModel("5 euro")
        header.promotionName = "TIM Young"
        header.renewalCost = 9.99f
        val parcel = android.os.Parcel.obtain()
        header.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = OfferDetailHeaderItemTabletUiModel.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("TIM Young", 9.99f, "5 euro"), listOf(restored.promotionName, restored.renewalCost, restored.promotionPrice))
    }
}
