package it.tim.mytim.features.ticketing

import android.app.Application
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceKind
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType
import it.tim.domain.models.ticketing.TicketDuration
import it.tim.mytim.features.ticketing.common.worker.TicketingReceivedSMSParserWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.UUID
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

/** Rules by which the provider's reply SMS becomes a ticket: its end, its control code, a refusal, its QR link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingSmsRulesTest {

    private val parser = TicketingReceivedSMSParserWorker(
        RuntimeEnvironment.getApplication(),
        WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executor { it.run() }, WorkManagerTaskExecutor(Executor { it.run() }), WorkerFactory.getDefaultWorkerFactory(),
            unused(ProgressUpdater::class.java), unused(ForegroundUpdater::class.java))
    )

    private fun <T> unused(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun ticket(category: ServiceType, minutes: Long, qrBase: String = "") = TicketPurchasedEntity(
        "p1", "c1", "s1", "o1", "", 0, "Roma", "", "Ordinario", "1,50", "", qrBase, PurchaseStatus.PENDING, "",
        0, "SOSTA", minutes, "4850209", category, ServiceKind.DEFAULT, "", "", "AB123CD", "", "", "", false, false
    )

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(year, month, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    private fun dayAndTime(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }.let {
        listOf(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE])
    }

    // Rule: a parking reply that names its end takes the time in it and the date written nearest to
    // that time, whichever of the slash, dot or dash forms it has.
    @Test
    fun parkingReplyEndsAtTheDateNearestItsTime() {
        val parking = ticket(ServiceType.PARKING, 60)
        val slash = parser.calculateExpireTimestamp(parking, 0, "SOSTA ATTIVATA il 01.02.2027. SCADENZA: 18:30 15/03/2027")
        assertEquals(listOf(2027, Calendar.MARCH, 15, 18, 30), dayAndTime(slash))
        val dot = parser.calculateExpireTimestamp(parking, 0, "SOSTA PROLUNGATA fino alle 09:05 del 02.04.2027")
        assertEquals(listOf(2027, Calendar.APRIL, 2, 9, 5), dayAndTime(dot))
    }

    // Rule: a parking reply may write its year in two digits, of this century; one naming no time
    // gives no end.
    @Test
    fun parkingReplyWithTwoDigitYearOrNoTime() {
        val parking = ticket(ServiceType.PARKING, 60)
        val end = parser.calculateExpireTimestamp(parking, 0, "SOSTA ATTIVATA. SCADENZA: 18:30 15/03/27")
        assertEquals(listOf(2027, Calendar.MARCH, 15, 18, 30), dayAndTime(end))
        assertEquals(0L, parser.calculateExpireTimestamp(parking, 0, "SOSTA ATTIVATA fino al 15/03/2027"))
    }

    // Rule: any other reply ends by the ticket's duration: minutes from the SMS's time, a daily ticket
    // at the day's end, a ticket to validate has no end.
    @Test
    fun otherRepliesEndByTheTicketsDuration() {
        val sent = at(2027, Calendar.MARCH, 15, 10, 0)
        assertEquals(sent + 90 * 60_000L, parser.calculateExpireTimestamp(ticket(ServiceType.TRANSPORT, 90), sent, "Biglietto 15/03/2027 10:00"))
        // a parking reply without its end's words counts its minutes too
        assertEquals(sent + 60 * 60_000L, parser.calculateExpireTimestamp(ticket(ServiceType.PARKING, 60), sent, "Grazie 15/03/2027 10:00"))
        val daily = Calendar.getInstance().apply {
            timeInMillis = parser.calculateExpireTimestamp(ticket(ServiceType.TRANSPORT, TicketDuration.TICKET_GIORNALIERO.duration), sent, "")
        }
        assertEquals(listOf(23, 59, 59), listOf(daily[Calendar.HOUR_OF_DAY], daily[Calendar.MINUTE], daily[Calendar.SECOND]))
        assertEquals(0L, parser.calculateExpireTimestamp(ticket(ServiceType.TRANSPORT, TicketDuration.TICKET_DA_CONVALIDARE.duration), sent, ""))
    }

    // Rule: the reply's control code is the day's digits swapped, the month's letter (upper case on an
    // even day), the hour's digits swapped and the minutes, all of the SMS's own time.
    @Test
    fun controlCodeFollowsTheSmsTime() {
        assertTrue(parser.matchesBodyControl(at(2027, Calendar.MARCH, 15, 18, 30), "Biglietto 51r8130 valido"))
        assertFalse(parser.matchesBodyControl(at(2027, Calendar.MARCH, 15, 18, 30), "Biglietto 51R8130 valido"))
        assertTrue(parser.matchesBodyControl(at(2027, Calendar.MARCH, 16, 18, 30), "Biglietto 61R8130 valido"))
    }

    // Rule: a refusal is a reply the whole of which, its spaces and line breaks made single spaces,
    // matches one of the error patterns; a pattern that does not compile is skipped.
    @Test
    fun refusalMatchesAWholeErrorPattern() {
        val errors = listOf("[", "Acquisto non riuscito.*")
        assertTrue(parser.matchesErrorMessage(errors, "Acquisto  non\nriuscito: credito insufficiente"))
        assertFalse(parser.matchesErrorMessage(errors, "Gentile cliente, Acquisto non riuscito"))
    }

    // Rule: the ticket's QR link is the reply's word that holds the provider's base link (or its form
    // with a slash before "?"), stripped of the punctuation around it; no base, no link.
    @Test
    fun qrLinkIsTheWordHoldingTheProvidersBase() {
        val body = "Biglietto valido. Mostra (https://qr.example.it/t/?id=AB12). Buon viaggio"
        assertEquals("https://qr.example.it/t/?id=AB12",
            parser.extractQrCodeUrl(ticket(ServiceType.TRANSPORT, 90, "https://qr.example.it/t?id="), body))
        assertNull(parser.extractQrCodeUrl(ticket(ServiceType.TRANSPORT, 90), body))
    }
}
