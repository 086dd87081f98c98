/*
 * Handles a tap on the ticketing detail's action button, acting as a (View) -> Unit listener that
 * reads its state from the given TicketingDetailController. When the second parking panel is
 * visible, the checked toggle decides whether the presenter is asked to stop or to renew the
 * purchased ticket. Otherwise it gathers the ticket, the first service provider and the chosen
 * option's SMS text, and pushes a ZTL summary screen built from them. Any missing piece ends the
 * tap silently, with no error shown.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.view.View
import androidx.core.view.isVisible
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.RoutesOptionsUiModel
import it.tim.domain.models.ticketing.ServiceOptionUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.ZTLTicketingSummaryUiModel
import it.tim.domain.models.ticketing.ZoneOptionUiModel
import it.tim.mytim.databinding.ControllerTicketingDetailBinding
import it.tim.mytim.extensions.isTagInStack
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingSummaryController

internal class ActionButtonClickListener(
    private val binding: ControllerTicketingDetailBinding,
    private val controller: TicketingDetailController,
    private val model: LocationCityUiModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Stop is tested before renew, and both need parkingTwo to be visible. Ticket id, plate
        // and option ids are passed even when they are null, so the presenter must handle that
        // case.
        if (binding.parkingTwo.isVisible && binding.parkingTwoActions.checkedButtonId == R.id.stopBtn) {
            (controller.presenter as TicketingDetailContract.Presenter?)?.performAction(
                controller.uiModel.purchasedTicketUiModel?.id,
                controller.licensePlate?.license,
                controller.selectedOption?.id,
                controller.subOption?.id,
                TicketAction.STOP
            )
            return
        }
        if (binding.parkingTwo.isVisible && binding.parkingTwoActions.checkedButtonId == R.id.renewBtn) {
            (controller.presenter as TicketingDetailContract.Presenter?)?.performAction(
                controller.uiModel.purchasedTicketUiModel?.id,
                controller.licensePlate?.license,
                controller.selectedOption?.id,
                controller.subOption?.id,
                TicketAction.RENEW
            )
            return
        }
        // This is the same tag used by the push below, so a second tap while the summary is
        // already in the stack does nothing.
        if (controller.isTagInStack("TICKETING_ZTL_SUMMARY")) return
        // Only the first service is used. An empty list ends the tap here.
        val contractor = model.services.firstOrNull() ?: return
        if (contractor.serviceKind == ServiceProviderUiModel.ServiceKind.UNKNOWN) return
        // The ticket held on the UI model takes priority, and the controller's own field is the
        // fallback.
        val purchasedTicket = controller.uiModel.purchasedTicketUiModel ?: controller.purchasedTicket ?: return
        val decimalPart: String? = controller.decimalPart
        val promoCode = controller.promoCode
        val ticketAction = controller.ticketAction
        // The service kind picks which option supplies the SMS text. For example, a ZONES provider
        // whose subOption is a RoutesOptionsUiModel fails the safe cast, gets null and returns
        // without pushing anything.
        val serviceOption = when (contractor.serviceKind) {
            ServiceProviderUiModel.ServiceKind.ZONES -> (controller.subOption as? ZoneOptionUiModel)?.smsText
                ?: return
            ServiceProviderUiModel.ServiceKind.ROUTES -> (controller.subOption as? RoutesOptionsUiModel)?.smsText
                ?: return
            ServiceProviderUiModel.ServiceKind.DEFAULT -> (controller.selectedOption as? ServiceOptionUiModel)?.smsText
                ?: return
            else -> return
        }
        controller.pushToAncestorsOrSelf(
            controller = ZTLTicketingSummaryController.create(
                ZTLTicketingSummaryUiModel(
                    ticket = purchasedTicket,
                    smsText = serviceOption,
                    phoneNumber = contractor.providerPhoneNumber,
                    decimalPart = decimalPart,
                    couponCode = promoCode,
                    ticketAction = ticketAction,
                    ticketingServiceType = controller.uiModel.serviceType
                )
            ),
            tag = "TICKETING_ZTL_SUMMARY",
            removeStack = false
        )
    }
}
