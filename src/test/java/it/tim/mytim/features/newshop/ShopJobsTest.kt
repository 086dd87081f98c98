package it.tim.mytim.features.newshop

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.AppHarness
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.newshop.catalog.ShopTabController
import it.tim.mytim.features.shop.sections.angie.AngieOfferDetailsController
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.PdfViewerController
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The shop jobs, each from the logged-in home as its user reaches it: the shop tab, its catalogue, an offer bought through the web checkout. */
@RunWith(AppHarness.HostRunner::class)
class ShopJobsTest {

    private val app = AppHarness()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun shopTabShowsTheTopOffersAndItsCatalogueTheLinesOffers() {
        app.loginToHome()
        press(R.id.action_shop_promo)
        shows("shop hub", "Giga Extra 50", "Minuti Illimitati")
        // the link of the hub's action cards opens the catalogue of the mobile line's campaign offers
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=SHOP&serviceType=GENERIC")))
        app.waitFor("catalogue") { settle(); app.find<ShopTabController>() }
        shows("catalogue", "Giga e minuti", "Estero")
        // the catalogue opens on its default tab; each tab named by its section shows its own offers, the first again when chosen back
        val catalogue = app.find<ShopTabController>()!!.view!!
        val tabs = app.views(catalogue).filterIsInstance<TabLayout>().single()
        assertEquals(listOf("Offerte", "Smartphone"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        for ((tab, offer) in listOf(1 to "Smartphone 5G", 0 to "Giga Extra 50")) {
            tabs.getTabAt(tab)!!.view.performClick()
            app.waitFor("tab $tab") { settle(); true.takeIf { app.views(catalogue).any { it.isShown && it is TextView && it.text.toString() == offer } } }
        }
        settle()
        assertEquals(null, app.find<OfferDetailsController>())
    }

    // The shop hub's top row has one button per section the backend gives (one here), once the offers are shown
    @Test
    fun shopHubShowsTheSectionButtons() {
        app.loginToHome()
        press(R.id.action_shop_promo)
        shows("shop hub", "Giga Extra 50")
        settle()
        val buttons = app.views().last { it.id == R.id.buttons } as androidx.recyclerview.widget.RecyclerView
        assertEquals(1, buttons.adapter!!.itemCount)
    }

    @Test
    fun offerBoughtThroughTheWebCheckoutIsActiveOnTheLine() {
        val page = openCheckout()
        val done = buy(page, "SHOP-MIN")
        page.bridge<OfferDetailsController.ShowThankYouPageInterface>("showThankYouPage").postMessage(done.get("thankYouPage").toString())
        app.waitFor("thank you") { settle(); app.find<ThankYouController>() }
        shows("thank you", "Totale", "2,99 euro")
        assertTrue(backend("GET", "api/v5/linea/3331234567").toString().contains("SHOP-MIN"))
    }


    @Test
    fun orderSummaryOfThePurchaseOpensInThePdfViewer() {
        val page = openCheckout()
        val done = buy(page, "SHOP-MIN")
        val cartId = done.get("cartId").asString
        // the page names the business id it was handed with the session's parameters
        page.bridge<OfferDetailsController.GetSessionParametersInterface>("getSessionParameters").postMessage("")
        val businessId = initParameters(page, "setSessionParameters").get("BusinessID").asString
        page.bridge<OfferDetailsController.OpenPdf>("openPdf").postMessage("{\"businessId\":\"$businessId\",\"cartId\":\"$cartId\",\"pageTitle\":\"Riepilogo\",\"pdfFileName\":\"$cartId.pdf\",\"lineType\":\"mobile\"}")
        app.waitFor("pdf viewer") { settle(); app.find<PdfViewerController>() }
        shows("pdf viewer", "Riepilogo")
        // the viewer shows the file the backend made of the submitted cart
        val file = java.io.File(app.main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "$cartId.pdf")
        assertTrue(app.waitFor("pdf file") { file.takeIf { it.exists() } }.readText(Charsets.ISO_8859_1).contains("Scheda di sintesi $cartId"))
    }

    @Test
    fun offerProposedByTheAssistantIsBoughtOnItsPage() {
        app.loginToHome()
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=ANGIEOFFER&tipoCampagna=CVM&trIdTrt=shop-min")))
        app.waitFor("assistant's offer") { settle(); app.find<AngieOfferDetailsController>() }
        // the offer page the assistant proposed, at the address the configuration gives
        val page = app.waitFor("offer page") { settle(); app.views().filterIsInstance<WebView>().lastOrNull { shadowOf(it).lastLoadedUrl?.contains("web/shop/shop-min?tipoCampagna=CVM") == true } }
        page.bridge<AngieOfferDetailsController.GetInitParametersInterface>("getInitParametersAngie").postMessage("")
        val done = cart(initParameters(page, "setInitParametersAngie"), "SHOP-MIN")
        page.bridge<AngieOfferDetailsController.ShowThankYouPageInterface>("showThankYouPage").postMessage(done.get("thankYouPage").toString())
        app.waitFor("thank you") { settle(); app.find<ThankYouController>() }
        shows("thank you", "Totale", "2,99 euro")
        assertTrue(backend("GET", "api/v5/linea/3331234567").toString().contains("SHOP-MIN"))
    }

    // The backend refuses an offer already on the line; the page hands the error over its bridge, the app shows the shop's own error for the generic one and, the error blocking, its button closes the checkout
    @Test
    fun purchaseRefusedByTheBackendShowsTheShopErrorAndClosesTheCheckout() {
        val page = openCheckout()
        val init = initParameters(page, "setInitParameters")
        cart(init, "SHOP-MIN")
        val token = init.get("accessToken").asString
        val again = call("POST", "api/co/carts/v2/${init.get("serviceNumber").asString}/offer", token, "{\"offerId\":\"SHOP-MIN\"}")
        val refused = URL(app.backend.baseUrl() + "api/co/carts/v2/${again.get("cartId").asString}/submit").openConnection() as HttpURLConnection
        refused.requestMethod = "POST"
        refused.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(400, refused.responseCode)
        val code = JsonParser.parseString(refused.errorStream.bufferedReader().readText()).asJsonObject.get("errorCode").asString
        page.bridge<OfferDetailsController.ShowErrorInterface>("showError").postMessage("{\"errorCode\":\"$code\",\"isBlocked\":true}")
        shows("shop error", "Non e stato possibile completare l'acquisto.")
        app.tapText("Chiudi")
        app.waitFor("checkout closed") { settle(); true.takeIf { app.find<OfferDetailsController>() == null } }
    }

    // The page's loading notices that arrive after the user has left the app are dropped
    @Test
    fun checkoutPageNoticesAfterTheAppClosedAreDropped() {
        val page = openCheckout()
        app.activity!!.pause().stop().destroy()
        page.bridge<OfferDetailsController.ShowLoader>("notifyWebContentLoading").postMessage("")
        page.bridge<OfferDetailsController.DismissLoader>("notifyWebContentLoaded").postMessage("")
        page.bridge<OfferDetailsController.ShowErrorMessage>("showErrorMessage").postMessage("{}")
        app.launch()
    }

    // region the user's and the page's part

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun texts() = app.views().filter { it.isShown && it is TextView }.joinToString(" | ") { (it as TextView).text.toString() }

    /** Waits until the screen shows all the texts, and returns what it shows. */
    private fun shows(step: String, vararg wanted: String): String {
        app.waitFor(step) { settle(); texts().takeIf { t -> wanted.all { it in t } } }
        return app.screen(step)
    }

    /** The finger on the shown view with that id, once it shows. */
    private fun press(id: Int) {
        settle()
        app.waitFor("view ${app.main.resources.getResourceEntryName(id)}") { app.views().lastOrNull { it.id == id && it.isShown } }.performClick()
    }

    /** The finger on the shown card with that title. */
    private fun tapCard(title: String) {
        settle()
        var v: View = app.views().last { it.isShown && it is TextView && it.text.toString() == title }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** From home, the shop tab, then the offer card whose page is the in-app checkout; returns the page once it asked for its parameters. */
    private fun openCheckout(): WebView {
        app.loginToHome()
        press(R.id.action_shop_promo)
        shows("shop hub", "Minuti Illimitati")
        tapCard("Minuti Illimitati")
        app.waitFor("offer checkout") { settle(); app.find<OfferDetailsController>() }
        val page = app.waitFor("checkout page") { settle(); app.views().filterIsInstance<WebView>().lastOrNull { it.isShown } }
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("web/shop/shop-min"))
        page.bridge<OfferDetailsController.GetInitParametersInterface>("getInitParameters").postMessage("")
        return page
    }

    private fun buy(page: WebView, offerId: String): JsonObject = cart(initParameters(page, "setInitParameters"), offerId)

    @Suppress("UNCHECKED_CAST")
    private fun <T> WebView.bridge(name: String): T = shadowOf(this).getJavascriptInterface(name) as T

    /** What the app handed the page: `javascript:setInitParameters('{...}')`. */
    private fun initParameters(page: WebView, function: String): JsonObject {
        val call = app.waitFor(function) { settle(); shadowOf(page).lastLoadedUrl.takeIf { it.startsWith("javascript:$function(") } }
        return JsonParser.parseString(call.substringAfter("('").substringBeforeLast("')")).asJsonObject
    }

    /** The page's purchase: a cart for the line it was given, submitted with the token it was given. */
    private fun cart(init: JsonObject, offerId: String): JsonObject {
        val token = init.get("accessToken").asString
        val cart = call("POST", "api/co/carts/v2/${init.get("serviceNumber").asString}/offer", token, "{\"offerId\":\"$offerId\"}")
        return call("POST", "api/co/carts/v2/${cart.get("cartId").asString}/submit", token, "{}")
    }

    private fun backend(method: String, path: String) = call(method, path, (UserManagerHelper.getUser() as AuthenticatedUser).accessToken, null)

    private fun call(method: String, path: String, token: String, body: String?): JsonObject {
        val c = URL(app.backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(path, 200, c.responseCode)
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    // endregion
}
