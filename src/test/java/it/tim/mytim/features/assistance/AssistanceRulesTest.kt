package it.tim.mytim.features.assistance

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.models.assistance.claims.ClaimsUiModel
import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.domain.models.assistance.requests.TrackRequestsSubSections
import it.tim.domain.models.assistance.requests.TrackRequestsUiModel
import it.tim.domain.models.assistance.search.SearchUiModel
import it.tim.mytim.core.AppFactory
import it.tim.mytim.features.assistance.sections.claims.ClaimsContract
import it.tim.mytim.features.assistance.sections.claims.ClaimsPresenter
import it.tim.mytim.features.assistance.sections.requests.TrackRequestsContract
import it.tim.mytim.features.assistance.sections.requests.TrackRequestsPresenter
import it.tim.mytim.features.assistance.sections.search.SearchContract
import it.tim.mytim.features.assistance.sections.search.SearchPresenter
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy

/** Rules of the support pages: which page a request or claim opens on, and where a page's link leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssistanceRulesTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        AppFactory.context = RuntimeEnvironment.getApplication()
        StringsManager.getInstance().setStringMap(mapOf(
            "Claims_Status_Url" to StringsResponseDTO.StringDataDTO("https://assistenza/reclami"),
            "Track_Requests_Url" to StringsResponseDTO.StringDataDTO("https://assistenza/richieste"),
            "Assistance_Base_Url_Claim" to StringsResponseDTO.StringDataDTO("https://assistenza/nuovo#/inizio")))
    }

    private inline fun <reified V> recordingView(context: Context? = null): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            if (method.returnType == java.lang.Boolean.TYPE) false else if (method.name == "getContext") context else null
        } as V

    private fun loaded() = calls.filter { it.first == "loadUrl" }.map { it.second[0] }

    // Rule: a claim's status or a request opens on its own detail when an id comes with it, else on
    // the list; a new claim for a chosen line skips the form's line step.
    @Test
    fun pagesOpenOnTheAskedDetailOrStep() {
        TrackRequestsPresenter(recordingView<TrackRequestsContract.View>(), TrackRequestsUiModel(TrackRequestsSubSections.CLAIMS_STATUS, "42")).loadRequests()
        TrackRequestsPresenter(recordingView<TrackRequestsContract.View>(), TrackRequestsUiModel(TrackRequestsSubSections.TASKS, "7")).loadRequests()
        TrackRequestsPresenter(recordingView<TrackRequestsContract.View>(), TrackRequestsUiModel(TrackRequestsSubSections.CLAIMS_STATUS)).loadRequests()
        ClaimsPresenter(recordingView<ClaimsContract.View>(), ClaimsUiModel(selectLine = true)).loadUrl()
        ClaimsPresenter(recordingView<ClaimsContract.View>(), ClaimsUiModel(selectLine = false)).loadUrl()

        assertEquals(listOf(
            "https://assistenza/reclami#/dettaglio-richiesta/42",
            "https://assistenza/richieste#/dettaglio-richiesta/7",
            "https://assistenza/reclami",
            "https://assistenza/nuovo#/skipStepLine/true",
            "https://assistenza/nuovo#/inizio"), loaded())
    }

    // Rule: a link the requests page hands over opens the assistant's chat when marked as the
    // assistant's, else the browser; a message that is not JSON is ignored.
    @Test
    fun pageLinkOpensTheAssistantChatOrTheBrowser() {
        val presenter = TrackRequestsPresenter(recordingView<TrackRequestsContract.View>(), TrackRequestsUiModel())

        presenter.sendSessionParameters("""{"url":"https://chat?jwt=abc","angie":true}""")
        presenter.sendSessionParameters("""{"url":"https://sito"}""")
        presenter.sendSessionParameters("non json")

        assertEquals(listOf(
            "showCommercialChat" to listOf(CommercialChatUiModel(urlWithJwt = "https://chat?jwt=abc")),
            "openExternalUrl" to listOf("https://sito")), calls)
    }

    // Rule: a document the help page offers, with no storage to download it to, ends the loading
    // with the generic error.
    @Test
    fun documentWithoutStorageEndsLoadingWithTheError() {
        StringsManager.getInstance().setErrorMapping(mapOf("Generic_Error" to ErrorStrings()))
        val noStorage = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getExternalFilesDir(type: String?): File? = null
        }
        SearchPresenter(recordingView<SearchContract.View>(noStorage), SearchUiModel()).downloadDocument("https://assistenza/guida.pdf", "application/pdf", "guida.pdf")

        assertEquals(listOf("setLoadingVisible", "setLoadingVisible", "showError"), calls.map { it.first }.filter { it != "getContext" })
        assertEquals(listOf(true, false), calls.filter { it.first == "setLoadingVisible" }.map { it.second[0] })
    }
}
