package it.tim.mytim.features.ticketing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import it.tim.mytim.AppHarness
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Tickets, podcast, store locator, coupons and device jobs, each reached from the home shell through the app's own routing. */
@RunWith(AppHarness.HostRunner::class)
class TicketsJobsTest {

    private val app = AppHarness()

    @Before
    fun start() {
        app.start()
        it.tim.mytim.shared.listener.DebouncedOnClickListener.LastClickMap.instance = null
    }

    @After
    fun stop() {
        app.stop()
        it.tim.mytim.shared.listener.DebouncedOnClickListener.LastClickMap.instance = null
    }

    private fun open(section: String) =
        app.activity!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mytim://open?section=$section")))

    private fun <T> until(what: String, probe: () -> T?): T =
        app.waitFor(what, 20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); probe() }

    /** Home after login, with the dashboard's notice closed as the user closes it. */
    private fun home() {
        app.loginToHome()
        val notice = try { app.waitFor("dashboard notice", 10000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); app.find<it.tim.mytim.features.common.dialog.NotificationDialogController>()?.takeIf { it.view?.isShown == true } } } catch (e: AssertionError) { null }
        if (notice != null) {
            press(it.ixdevex.centodiciannove.R.id.icon_close)
            until("notice closed") { if (app.find<it.tim.mytim.features.common.dialog.NotificationDialogController>() == null) true else null }
        }
    }

    private fun <T> shown(name: String, type: Class<T>): T =
        until(name) { app.controllers().lastOrNull { type.isInstance(it) && it.view?.isShown == true } }.let { type.cast(it) }

    // The shop finder page opens from the section link; the page's location request is granted with the device's GPS on
    @Test
    fun storeLocatorOpensTheShopFinderWithTheLocation() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(android.location.LocationManager::class.java))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        home()
        open("STORELOCATOR")
        shown("store locator", it.tim.mytim.features.locator.StoreLocatorWebViewController::class.java)
        val page = app.views().filterIsInstance<android.webkit.WebView>().last { it.isShown }
        org.junit.Assert.assertTrue(shadowOf(page).lastLoadedUrl.startsWith(app.backend.baseUrl() + "web/negozi"))
        // the page asks for the position, as its script does
        var granted: Boolean? = null
        shadowOf(page).webChromeClient!!.onGeolocationPermissionsShowPrompt(app.backend.baseUrl()) { _, allow, _ -> granted = allow }
        org.junit.Assert.assertEquals(true, granted)
    }

    // With the GPS off the page's location request waits; the user turns the GPS on in the settings and comes back, and the page gets the position
    @Test
    fun storeLocatorGetsTheLocationOnceTheGpsIsTurnedOn() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = shadowOf(context.getSystemService(android.location.LocationManager::class.java))
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        home()
        open("STORELOCATOR")
        shown("store locator", it.tim.mytim.features.locator.StoreLocatorWebViewController::class.java)
        val page = app.views().filterIsInstance<android.webkit.WebView>().last { it.isShown }
        var granted: Boolean? = null
        shadowOf(page).webChromeClient!!.onGeolocationPermissionsShowPrompt(app.backend.baseUrl()) { _, allow, _ -> granted = allow }
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        app.activity!!.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        org.junit.Assert.assertEquals(true, granted)
    }

    // The podcast catalogue page starts an episode through its bridge; the player plays it from the media session
    @Test
    fun podcastEpisodePlaysInThePlayer() {
        home()
        val service = app.mediaSessionService!!.get()
        open("PODCAST")
        shown("podcast", it.tim.mytim.features.podcast.PodcastController::class.java)
        val page = app.views().filterIsInstance<android.webkit.WebView>().last { it.isShown }
        org.junit.Assert.assertTrue(shadowOf(page).lastLoadedUrl.startsWith(app.backend.baseUrl() + "web/podcast"))
        val bridge = shadowOf(page).getJavascriptInterface("startPlayer") as it.tim.mytim.features.podcast.jsinterfaces.PlayPodcast
        bridge.postMessage("{\"podcast\":\"Voci\",\"title\":\"Episodio uno\",\"guid\":\"ep1\",\"duration\":120,\"enclosure\":\"${app.backend.baseUrl()}podcast/ep1.mp3\"}")
        shown("player", it.tim.mytim.features.podcast.player.PlayerController::class.java)
        val session = until("episode in the session") { service.sessions.firstOrNull()?.player?.takeIf { it.mediaItemCount > 0 } }
        shows("Episodio uno")
        org.junit.Assert.assertEquals("ep1", session.currentMediaItem!!.mediaId)
    }

    private fun press(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().last { it.id == id && it.isShown }.performClick()
    }

    /** As [press], but while the detail's background loads have not yet shown the view, nothing is pressed. */
    private fun pressIfShown(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.views().lastOrNull { it.id == id && it.isShown }?.performClick()
    }

    private fun shows(text: String) = until("'$text' shown") { app.screen("shows").takeIf { text in it } }

    // A bus ticket bought by SMS from the city list: the SMS goes to the provider, whose reply confirms the ticket
    @Test
    fun busTicketIsBoughtBySms() {
        buyBusTicket()
    }

    // SMS refused at the purchase: the popup tells why, its button asks again, and allowing then buys the ticket
    @Test
    fun busTicketIsBoughtOnceTheRefusedSmsPermissionIsAskedAgain() {
        buyBusTicket(smsRefusedOnce = true)
    }

    // The bought ticket's alarms come back after a reboot (boot receiver -> purchase worker); its expiry alarm notifies the user
    @Test
    fun ticketAlarmsSurviveRebootAndExpiryNotifies() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        buyBusTicket()
        val alarms = shadowOf(context.getSystemService(android.app.AlarmManager::class.java))
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        app.waitFor("alarms set") { alarms.scheduledAlarms.takeIf { it.isNotEmpty() } }
        // the device restarts: its alarms and notifications are gone, then the platform sends BOOT_COMPLETED
        alarms.scheduledAlarms.mapNotNull { it.operation }.forEach { context.getSystemService(android.app.AlarmManager::class.java).cancel(it) }
        context.getSystemService(android.app.NotificationManager::class.java).cancelAll()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val expiry = app.waitFor("expiry alarm set again") { alarms.scheduledAlarms.firstOrNull { it.operation != null && shadowOf(it.operation).savedIntent.action == "it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED" } }
        app.waitFor("ticket notification again") { notifications.allNotifications.takeIf { it.isNotEmpty() } }
        // the alarm goes off at expiry
        expiry.operation!!.send()
        app.waitFor("expiry notified") { notifications.allNotifications.firstOrNull { "Il tuo biglietto è scaduto" in it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString() } }
    }

    /** The platform's SMS_RECEIVED broadcast for a text from [sender], with its GSM deliver PDU stamped at [time]. */
    private fun receiveSms(sender: String, text: String, time: Long) {
        fun bcd(d: String) = (if (d.length % 2 == 1) d + "F" else d).chunked(2).map { "${it[1]}${it[0]}".toInt(16).toByte() }
        val t = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneOffset.UTC)
        val stamp = bcd("%02d%02d%02d%02d%02d%02d00".format(t.year % 100, t.monthValue, t.dayOfMonth, t.hour, t.minute, t.second))
        val packed = ByteArray((text.length * 7 + 7) / 8)
        // GSM's default alphabet: ASCII's letters, digits and signs keep their codes, "à" is 127
        text.forEachIndexed { i, c -> for (b in 0 until 7) if (((if (c == 'à') 127 else c.code) shr b) and 1 == 1) { val bit = i * 7 + b; packed[bit / 8] = (packed[bit / 8].toInt() or (1 shl (bit % 8))).toByte() } }
        val pdu = byteArrayOf(0, 4, sender.length.toByte(), 0x81.toByte()) + bcd(sender) + byteArrayOf(0, 0) + stamp + byteArrayOf(text.length.toByte()) + packed
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.provider.Telephony.SMS_RECEIVED")
            .putExtra("pdus", arrayOf(pdu)).putExtra("format", "3gpp"))
    }

    private fun buyBusTicket(smsRefusedOnce: Boolean = false) {
        val context = smsPhone()
        if (smsRefusedOnce) {
            // the user allowed calls before (the start asks nothing), not SMS yet; the platform may ask again after a refusal
            shadowOf(context).grantPermissions(android.Manifest.permission.PROCESS_OUTGOING_CALLS, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.ANSWER_PHONE_CALLS)
            shadowOf(context).denyPermissions(android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS)
            shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS, true)
        }
        home()
        open("TIMTICKETS")
        shown("tickets", MainTicketingController::class.java)
        app.tapText("Bus e metro")
        app.tapText("Milano")
        shown("ticket detail", it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController::class.java)
        shows("Acquista")
        press(it.ixdevex.centodiciannove.R.id.confirmBtn)
        if (smsRefusedOnce) {
            app.answerPermissionDialog(allow = false)
            shows("Permessi SMS")
            press(it.ixdevex.centodiciannove.R.id.accept_btn)
            app.answerPermissionDialog(allow = true)
        }
        val sms = until("ticket SMS sent") { shadowOf(context.getSystemService(android.telephony.SmsManager::class.java)).lastSentTextMessageParams }
        org.junit.Assert.assertEquals("4880105", sms.destinationAddress)
        org.junit.Assert.assertEquals(" ATM", sms.text)
        // the network reports the SMS as sent
        sms.sentIntent.send(context, android.app.Activity.RESULT_OK, null, { _, _, _, _, _ -> }, null)
        shows("Attendi la conferma")
        // the provider's reply, once the app has recorded the pending purchase
        app.waitFor("pending purchase") { it.tim.mytim.features.ticketing.common.TicketingInteractor().getCurrentPurchase().blockingGet() }
        val now = org.robolectric.shadows.ShadowSystem.currentTimeMillis()
        val until = java.time.Instant.ofEpochMilli(now + 90 * 60000).atZone(java.time.ZoneId.systemDefault())
        receiveSms("4880105", "ATM Milano: biglietto urbano valido fino alle %02d:%02d del %02d/%02d/%d".format(until.hour, until.minute, until.dayOfMonth, until.monthValue, until.year), now)
        app.waitFor("ticket confirmed") { app.views().firstOrNull { it.isShown && it is android.widget.TextView && it.text.toString() == "Biglietto acquistato" } }
        app.screen("confirmed")
    }

    /** A phone with its SIM ready whose user allows SMS, notifications and alarms. */
    private fun smsPhone(): android.app.Application {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // the user allows SMS, notifications and alarms (internet is granted at install)
        shadowOf(context).grantPermissions(android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS,
            android.Manifest.permission.READ_SMS, android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.INTERNET)
        // the device: a phone with its SIM ready
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(context.getSystemService(android.telephony.TelephonyManager::class.java)).setSimState(android.telephony.TelephonyManager.SIM_STATE_READY)
        return context
    }

    // Member-get-member from its section link: "Continua" asks the backend for the line's PIN count and opens the PIN screen
    @Test
    fun memberGetMemberContinuesToThePinScreen() {
        home()
        open("MGM")
        shown("member get member", it.tim.mytim.features.member.MemberGetMemberController::class.java)
        app.screen("mgm")
        press(it.ixdevex.centodiciannove.R.id.btn_confirm)
        shown("pin screen", it.tim.mytim.features.member.section.generate_pin.MemberGeneratePinController::class.java)
        shows("1/5")
    }

    // A new invite PIN is generated and shared, the backend then holds it and the PIN list shows it
    @Test
    fun memberGetMemberGeneratesAPinAndListsIt() {
        home()
        open("MGM")
        shown("member get member", it.tim.mytim.features.member.MemberGetMemberController::class.java)
        press(it.ixdevex.centodiciannove.R.id.btn_confirm)
        shown("pin screen", it.tim.mytim.features.member.section.generate_pin.MemberGeneratePinController::class.java)
        shows("1/5")
        press(it.ixdevex.centodiciannove.R.id.btn_generate)
        val chooser = until("share sheet") { generateSequence { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        val pin = chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString()
        val pins = app.state().getAsJsonObject("mgm").getAsJsonArray("pins")
        org.junit.Assert.assertTrue(pins.any { it.asJsonObject.get("codicepin").asString == pin })
        shows("2/5")
        press(it.ixdevex.centodiciannove.R.id.txt_check_code)
        shown("pin list", it.tim.mytim.features.member.section.pin_list.MemberPinListController::class.java)
        shows(pin)
    }

    // The coupon section opens the coupon SDK's onboarding page, configured at start from the remote strings
    @Test
    fun couponsOpenTheOnboardingPage() {
        home()
        open("TIMBENEFIT")
        val started = until("onboarding opened") { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity }
        val onboarding = org.robolectric.Robolectric.buildActivity(com.lorveren.browser_sdk.onboarding.KindredWebViewActivity::class.java, started).setup().get()
        val page = until("onboarding page") { shadowOf(onboarding.findViewById<android.webkit.WebView>(it.ixdevex.centodiciannove.R.id.onboarding_webview)).lastLoadedUrl }
        org.junit.Assert.assertEquals(app.backend.baseUrl() + "web/coupon/benvenuto", page)
    }

    // A plain http link to the onboarding page's own site is loaded over https, its query as the page wrote it
    @Test
    fun onboardingHttpLinkLoadsOverHttpsWithItsQueryKept() {
        home()
        open("TIMBENEFIT")
        val started = until("onboarding opened") { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity }
        val onboarding = org.robolectric.Robolectric.buildActivity(com.lorveren.browser_sdk.onboarding.KindredWebViewActivity::class.java, started).setup().get()
        val webView = onboarding.findViewById<android.webkit.WebView>(it.ixdevex.centodiciannove.R.id.onboarding_webview)
        until("onboarding page") { shadowOf(webView).lastLoadedUrl }
        val link = app.backend.baseUrl() + "offerta?ritorno=http://shop.example.com/carrello"
        val tap = object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        org.junit.Assert.assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap))
        org.junit.Assert.assertEquals(app.backend.baseUrl().replaceFirst("http:", "https:") + "offerta?ritorno=http://shop.example.com/carrello", shadowOf(webView).lastLoadedUrl)
    }

    // A payment card held to the phone is read by NFC; the screen returns its number, expiry and scheme
    @Test
    @org.robolectric.annotation.Config(shadows = [PaymentCard::class])
    fun nfcCardReaderReturnsTheCardRead() {
        app.launch()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        // the tag the platform hands over when the card comes near
        val tag = android.nfc.Tag.createMockTag(byteArrayOf(4, 1, 2, 3), intArrayOf(android.nfc.tech.TagTechnology.ISO_DEP), arrayOf(android.os.Bundle()), 0L)
        val intent = android.content.Intent(android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag)
            .setClassName(context, it.tim.mytim.features.nfc.NfcActivity::class.java.name)
        val nfc = org.robolectric.Robolectric.buildActivity(it.tim.mytim.features.nfc.NfcActivity::class.java, intent).setup().get()
        val result = until("card read") { shadowOf(nfc).resultIntent }
        org.junit.Assert.assertEquals("4111111111111111", result.getStringExtra("card_number"))
        org.junit.Assert.assertEquals("12/28", result.getStringExtra("card_date"))
        org.junit.Assert.assertEquals(android.app.Activity.RESULT_OK, shadowOf(nfc).resultCode)
    }

    // A parking ticket bought by SMS from "Sosta e ZTL" for the licence plate the user saved; the provider's reply gives its end
    @Test
    fun parkingTicketIsBoughtBySmsForASavedPlate() {
        val now = sendParkingSms()
        val end = java.time.Instant.ofEpochMilli(now + 75 * 60000).atZone(java.time.ZoneId.systemDefault())
        receiveSms("4880210", "SOSTA ATTIVATA targa AB123CD SCADENZA: %02d:%02d %02d/%02d/%d".format(end.hour, end.minute, end.dayOfMonth, end.monthValue, end.year), now)
        shows("Sosta attivata")
        // the ticket kept on the phone: the plate it was bought for, ending when the reply says
        val ticket = parkingTickets().single()
        org.junit.Assert.assertEquals("AB123CD", ticket.licensePlate)
        org.junit.Assert.assertEquals(it.tim.domain.models.ticketing.PurchaseStatus.PURCHASED, ticket.status)
        val minutes = java.time.temporal.ChronoUnit.MINUTES
        org.junit.Assert.assertEquals(end.truncatedTo(minutes), java.time.Instant.ofEpochMilli(ticket.expireTimestamp).atZone(java.time.ZoneId.systemDefault()).truncatedTo(minutes))
    }

    // The provider refuses the parking: its reply is shown as the error and the pending ticket is dropped
    @Test
    fun parkingRefusedByTheProviderKeepsNoTicket() {
        val now = sendParkingSms()
        receiveSms("4880210", "Siamo spiacenti, la targa AB123CD non e' abilitata alla sosta.", now)
        shows("non e' abilitata alla sosta")
        app.waitFor("pending ticket dropped") { parkingTickets().takeIf { it.isEmpty() } }
    }

    // SMS refused at the stop of a running parking ticket: the popup tells why, its button asks again, and allowing sends the stop
    @Test
    fun runningParkingTicketIsStoppedOnceTheRefusedSmsPermissionIsAskedAgain() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // the user allowed calls before (the start asks nothing)
        shadowOf(context).grantPermissions(android.Manifest.permission.PROCESS_OUTGOING_CALLS, android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.ANSWER_PHONE_CALLS)
        // a city whose parking is sold by zone, where a running ticket can be stopped
        val now = sendParkingSms("Torino", "Sosta a zone", "4880220", "AB123CD TO60")
        val end = java.time.Instant.ofEpochMilli(now + 75 * 60000).atZone(java.time.ZoneId.systemDefault())
        receiveSms("4880220", "SOSTA ATTIVATA targa AB123CD SCADENZA: %02d:%02d %02d/%02d/%d".format(end.hour, end.minute, end.dayOfMonth, end.monthValue, end.year), now)
        shows("Sosta attivata")
        // then the SMS permissions are taken back; the platform may ask again
        shadowOf(context).denyPermissions(android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS)
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS, true)
        press(it.ixdevex.centodiciannove.R.id.btn_confirmation_dialog_close)
        // back on the parking page: stop the running ticket
        press(it.ixdevex.centodiciannove.R.id.stopBtn)
        shows("Termina la sosta")
        press(it.ixdevex.centodiciannove.R.id.confirmBtn)
        app.answerPermissionDialog(allow = false)
        shows("Permessi SMS")
        press(it.ixdevex.centodiciannove.R.id.accept_btn)
        app.answerPermissionDialog(allow = true)
        val sms = until("stop SMS sent") { shadowOf(context.getSystemService(android.telephony.SmsManager::class.java)).lastSentTextMessageParams?.takeIf { it.text.startsWith("STOP") } }
        org.junit.Assert.assertEquals("4880220", sms.destinationAddress)
        org.junit.Assert.assertEquals("STOP AB123CD TO60", sms.text)
        val running = parkingTickets().single()
        sms.sentIntent.send(context, android.app.Activity.RESULT_OK, null, { _, _, _, _, _ -> }, null)
        // the app waits for the provider's reply to the stop; the running ticket, under its own id, is the stop awaiting it
        shows("della fine della sosta")
        val stopping = app.waitFor("stop pending") { it.tim.mytim.features.ticketing.common.TicketingInteractor().getCurrentPurchase().blockingGet() }
        org.junit.Assert.assertEquals(running.purchaseId to it.tim.domain.models.ticketing.PurchaseStatus.STOP, stopping.purchaseId to stopping.status)
        // the provider's reply gives the parking's end: the ticket is kept as stopped, ending then
        val stop = org.robolectric.shadows.ShadowSystem.currentTimeMillis()
        val ended = java.time.Instant.ofEpochMilli(stop).atZone(java.time.ZoneId.systemDefault())
        receiveSms("4880220", "La sosta della targa AB123CD terminerà alle %02d:%02d del %02d/%02d/%d".format(ended.hour, ended.minute, ended.dayOfMonth, ended.monthValue, ended.year), stop)
        shows("La sosta e' terminata")
        val stopped = parkingTickets().single()
        org.junit.Assert.assertEquals(listOf(running.purchaseId, it.tim.domain.models.ticketing.PurchaseStatus.PURCHASED, true), listOf(stopped.purchaseId, stopped.status, stopped.stopped))
        val minutes = java.time.temporal.ChronoUnit.MINUTES
        org.junit.Assert.assertEquals(ended.truncatedTo(minutes), java.time.Instant.ofEpochMilli(stopped.expireTimestamp).atZone(java.time.ZoneId.systemDefault()).truncatedTo(minutes))
    }

    private fun parkingTickets(): List<it.tim.data.datasources.local.entities.TicketPurchasedEntity> {
        val dao = org.koin.java.KoinJavaComponent.get<it.tim.data.datasources.local.PublicMobilityDatabase>(it.tim.data.datasources.local.PublicMobilityDatabase::class.java).getTicketPurchasedDAO()
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<it.tim.data.datasources.local.entities.TicketPurchasedEntity>> { dao.getTicketsByServiceType(it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType.PARKING) }.get()
    }

    /** The parking detail of [city]'s [service], from "Sosta e ZTL" on the tickets page, for the plate the user saved. */
    private fun parkingDetail(city: String, service: String) {
        app.tapText("Sosta e ZTL")
        app.tapText("Citta'")
        // the user looks the city up in the list
        until("city search") { app.views().lastOrNull { v -> v.id == it.ixdevex.centodiciannove.R.id.et_search_cities && v.isShown } as android.widget.EditText? }.setText(city)
        app.tapText(service)
        shown("parking detail", it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController::class.java)
        // tapped until the detail has set its listener, as the user taps again
        until("plates") {
            app.controllers().lastOrNull { it is it.tim.mytim.features.ticketing.sections.ztl.license.ZTLTicketingLicenseController && it.view?.isShown == true }
                ?: run { pressIfShown(it.ixdevex.centodiciannove.R.id.licensePlateContainer); null }
        }
        app.tapText("AB123CD")
        shown("parking detail", it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController::class.java)
    }

    /** The parking SMS sent for the plate the user saved, the network reporting it sent; gives the time to stamp the provider's reply with. */
    private fun sendParkingSms(city: String = "Milano", service: String = "Sosta strisce blu", to: String = "4880210", text: String = "AB123CD MI60"): Long {
        val context = smsPhone()
        home()
        it.tim.mytim.features.ticketing.sections.ztl.license.LicensePlatesInteractor()
            .insertLicensePlate(it.tim.domain.models.ticketing.LicensePlateUiModel(license = "AB123CD", description = "Auto")).blockingAwait()
        open("TIMTICKETS")
        shown("tickets", MainTicketingController::class.java)
        parkingDetail(city, service)
        press(it.ixdevex.centodiciannove.R.id.confirmBtn)
        val sms = until("parking SMS sent") { shadowOf(context.getSystemService(android.telephony.SmsManager::class.java)).lastSentTextMessageParams }
        org.junit.Assert.assertEquals(to, sms.destinationAddress)
        org.junit.Assert.assertEquals(text, sms.text)
        sms.sentIntent.send(context, android.app.Activity.RESULT_OK, null, { _, _, _, _, _ -> }, null)
        app.waitFor("pending purchase") { it.tim.mytim.features.ticketing.common.TicketingInteractor().getCurrentPurchase().blockingGet() }
        return org.robolectric.shadows.ShadowSystem.currentTimeMillis()
    }
}

/** The card the run made, as the NFC tag's IsoDep channel: a contactless VISA answering the reader's commands. */
@org.robolectric.annotation.Implements(android.nfc.tech.IsoDep::class)
class PaymentCard : org.robolectric.shadows.ShadowIsoDep() {
    private fun hex(h: String) = h.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @org.robolectric.annotation.Implementation
    public override fun transceive(command: ByteArray): ByteArray {
        val apdu = command.joinToString("") { "%02X".format(it) }
        return when {
            apdu.startsWith("00A404000E325041592E5359532E4444463031") -> hex("6F 20 84 0E 325041592E5359532E4444463031 A5 0E BF0C 0B 61 09 4F 07 A0000000031010 9000")
            apdu.startsWith("00A4040007A0000000031010") -> hex("6F 11 84 07 A0000000031010 A5 06 50 04 56495341 9000")
            apdu.startsWith("80A8") -> hex("77 11 57 0F 4111111111111111D281220100000F 9000")
            else -> hex("6A88")
        }
    }
}
