package it.tim.mytim.features.ticketing.sections.ztl.detail

import android.app.PendingIntent
import androidx.appcompat.app.AppCompatActivity
import it.tim.data.datasources.remote.dto.ticketing.RoutesDTO
import it.tim.data.datasources.remote.dto.ticketing.ServiceOptionDTO
import it.tim.data.datasources.remote.dto.ticketing.ZonesDTO
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.mytim.database.entity.TicketPurchasedEntity

/**
 * State of the ZTL/parking purchase screen that its SMS receivers read after the screen is gone:
 * the open controller, the chosen provider and options, and the SMS being sent.
 */
object ZTLTicketingDetailState {
    lateinit var controller: ZTLTicketingDetailController
    lateinit var activityContext: AppCompatActivity
    lateinit var parkingService: ServiceProviderUiModel
    var routes: List<RoutesDTO> = emptyList()
    var serviceOptions: List<ServiceOptionDTO> = emptyList()
    var zones: List<ZonesDTO> = emptyList()
    var firstOptionIndex: Int = 0
    var secondOptionIndex: Int = 0
    var zoneAutoSelected: Boolean = false
    /** "START", "EXTEND", "STOP", or "" when no purchase runs. */
    var purchaseOption: String = ""
    var purchaseTicket: TicketPurchasedEntity? = null
    var smsTo: String = ""
    var smsFrom: String = ""
    var smsText: String = ""
    var serviceName: String = ""
    var messageSentReceiver: ZTLTicketingDetailController.MessageSentReceiver? = null
    var smsReceivedEventReceiver: ZTLTicketingDetailController.SmsReceivedEventReceiver? = null
    var expirationIntent: PendingIntent? = null
}
