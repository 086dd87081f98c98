/*
 * Lists the purchased tickets for one service type and acts on the taps made on each ticket.
 * createPresenter reads the TicketingHistoryUiModel from the args bundle and gives the presenter
 * that same model. bindView builds the list and its adapter, then asks the presenter for tickets,
 * which come back through showTickets. Ticket taps reach onTicketAction: opening a ticket starts
 * an SMS composer, and deleting asks for confirmation before calling the presenter. Buying again,
 * renewing or stopping push a detail screen whose listener is the bus or ZTL parent controller.
 */
package it.tim.mytim.features.ticketing.sections.common.history

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.TicketingDetailUiModel
import it.tim.domain.models.ticketing.TicketingHistoryUiModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTicketingHistoryBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.ticketing.sections.bus.BusTicketingController
import it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter.PurchasedTicketAction
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingController
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * Serves both as the contract's view and as the adapter's click listener, so ticket actions from
 * the rows come straight back here.
 */
class TicketingHistoryController(args: Bundle? = null) :
    MyTIMController<TicketingHistoryContract.Presenter, TicketingHistoryUiModel, ControllerTicketingHistoryBinding>(args),
    TicketingHistoryContract.View, TicketsHistoryAdapter.PurchasedTicketClickListener {

    /**
     * Created in bindView; until then showTickets cannot submit a list, as the nullable access
     * skips the call.
     */
    private var ticketsAdapter: TicketsHistoryAdapter? = null

    /**
     * bindView also calls loadTickets, so the presenter can be asked for the list more than once.
     */
    override fun onSessionReady() {
        presenter?.loadTickets()
    }

    override fun setUpUITarget35() {
        // Insets applied to the tickets list
        binding?.rvTicketsHistory?.applyInsetter {
            type(false, true, false, false, false, false, false, false) {
                padding(false, false, false, true, false, false, false)
            }
            type(false, false, false, false, true, false, false, false) {
                padding(false, false, false, false, true, false, false)
            }
        }
    }

    /**
     * Turns the loading indicator off when this screen is popped off, so it is not left showing
     * after the screen leaves.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (changeType == ControllerChangeType.POP_EXIT) {
            setLoadingVisible(false)
        }
    }

    /**
     * Detaching also clears the indicator, which covers the view going away without a pop.
     */
    override fun onDetach(view: android.view.View) {
        super.onDetach(view)
        setLoadingVisible(false)
    }

    override fun bindView(view: android.view.View) {
        binding?.apply {
            rvTicketsHistory.apply {
                layoutManager = LinearLayoutManager(context)
                // The same padding dimension sets both the gap between tickets and the spacing at
                // the list's edges.
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        spacing = resources.getDimension(R.dimen.ticketing_item_padding).toInt(),
                        edgeSpacing = resources.getDimension(R.dimen.ticketing_item_padding).toInt(), vertical = true
                    )
                )
                // noSmsAppError is a property set at construction, so it already exists when
                // bindView hands it to the adapter for reporting a missing SMS app.
                ticketsAdapter = TicketsHistoryAdapter(uiModel.serviceType, this@TicketingHistoryController, noSmsAppError)
                adapter = ticketsAdapter
            }
            // The text is null if the strings map or the key is missing, which leaves the label
            // empty.
            tvNoTickets.text = StringsManager.getInstance().getStringsMap()?.get("Ticketing_History_Empty")
        }

        presenter?.loadTickets()
    }

    override fun createPresenter(args: Bundle?): TicketingHistoryContract.Presenter {
        // When args is null or has no DATA entry, a new instance is made by reflection with the
        // no-argument constructor. uiModel must be set here because bindView and onTicketAction
        // read it.
        uiModel = args?.getParcelableCompat("DATA", TicketingHistoryUiModel::class.java) ?: TicketingHistoryUiModel::class.java.newInstance()
        return TicketingHistoryPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): android.view.View {
        binding = ControllerTicketingHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Only one of the empty-state container and the list is visible at a time; an empty list shows
     * the container.
     */
    override fun showTickets(ticketsList: List<PurchasedTicketUiModel>) {
        binding?.apply {
            if (ticketsList.isEmpty()) {
                noTicketsContainer.visibility = android.view.View.VISIBLE
                rvTicketsHistory.visibility = android.view.View.GONE
            } else {
                noTicketsContainer.visibility = android.view.View.GONE
                rvTicketsHistory.visibility = android.view.View.VISIBLE
            }
            // Even an empty list is submitted, so old rows are cleared. The callback runs after
            // the new list is applied and scrolls back to the top.
            ticketsAdapter?.submitList(ticketsList) { rvTicketsHistory.scrollToPosition(0) }
        }
    }

    /**
     * Logs the problem and shows the localized missing-SMS-app error; both the adapter and the
     * GO_TO_TICKET branch call it.
     */
    private val noSmsAppError = {
        Timber.tag(TAG).w("Missing SMS app")
        showError(StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SMS_App"), "Ticketing_Missing_SMS_App")
    }

    /**
     * Does nothing when the controller has no activity.
     */
    override fun openUrl(url: String) {
        activity?.openUrl(url)
    }

    /**
     * BUY_AGAIN, RENEW and STOP build the same detail screen and differ only in the ticket passed
     * and the TicketAction. Each picks its listener and tag from the service type.
     */
    override fun onTicketAction(action: PurchasedTicketAction, item: PurchasedTicketUiModel) {
        when (action) {
            PurchasedTicketAction.GO_TO_TICKET -> activity?.let { context ->
                try {
                    // ACTION_SENDTO with an smsto: URI opens a message composer addressed to the
                    // provider; a providerPhoneNumber of 12345 gives smsto:12345.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + item.providerPhoneNumber))
                    // When a default SMS app is set, the intent is pinned to it; with none, the
                    // system picks the handler.
                    Telephony.Sms.getDefaultSmsPackage(context)?.let { intent.setPackage(it) }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    noSmsAppError()
                }
            }
            // Buy again starts a new purchase from the old ticket, with the id blanked (a new one
            // is made on sending) and the status reset to PENDING. RENEW and STOP pass the ticket unchanged.
            PurchasedTicketAction.BUY_AGAIN -> {
                pushToAncestorsOrSelf(
                    TicketingDetailController.newInstance(
                        model = TicketingDetailUiModel(
                            cityId = item.cityId,
                            serviceProviderId = item.serviceId,
                            serviceType = uiModel.serviceType,
                            purchasedTicketUiModel = item.copy(
                                id = "",
                                status = PurchaseStatus.PENDING
                            ),
                            ticketAction = TicketAction.START
                        ),
                        listener = if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            // TRANSPORT casts the parent to the bus controller and any other type
                            // casts it to the ZTL controller. A parent of another class gives a
                            // null listener.
                            getParentController() as? BusTicketingController
                        } else {
                            getParentController() as? ZTLTicketingController
                        }
                    ),
                    if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) "TICKETING_BUS_DETAILS" else "TICKETING_ZTL_DETAILS",
                    removeView = false
                )
            }
            PurchasedTicketAction.DELETE -> {
                val stringMap = StringsManager.getInstance().getStringsMap()

                // A purchased ticket cannot be deleted. The snackbar explains why, and any missing
                // string falls back to empty text.
                if (item.status == PurchaseStatus.PURCHASED) {
                    showSnackbar(
                        stringMap?.get("Ticketing_History_Delete_Block_Title") ?: "",
                        stringMap?.get("Ticketing_History_Delete_Block_Message") ?: "",
                        stringMap?.get("Ticketing_History_Delete_Block_Button") ?: ""
                    )
                } else {
                    // Every other status needs confirmation in a popup. Only onConfirm calls the
                    // presenter, with the ticket's purchase id, while cancel and close just log.
                    pushToAncestorsOrSelf(
                        PopupDialogController.create(
                            PopupDialogUiModel(
                                title = stringMap?.get("Ticketing_History_Delete_Confirm_Title") ?: "",
                                description = stringMap?.get("Ticketing_History_Delete_Confirm_Message") ?: "",
                                btnConfirmMessage = stringMap?.get("Ticketing_History_Delete_Confirm_Positive_Button") ?: "",
                                btnCancelMessage = stringMap?.get("Ticketing_History_Delete_Confirm_Negative_Button") ?: ""
                            ),
                            object : PopupDialogController.OnPopupClickListener {
                                override fun onThirdOptionClick() {
                                }

                                override fun onCancel() {
                                    Timber.tag(TAG).e("Delete tickets canceled by negative button")
                                }

                                override fun onConfirm() {
                                    Timber.tag(TAG).e("Delete tickets confirmed")
                                    presenter?.deleteTicket(item.id)
                                }

                                override fun onClose() {
                                    Timber.tag(TAG).e("Delete tickets canceled by close")
                                }
                            }
                        ), "POPUP_DIALOG",
                        removeView = false
                    )
                }
            }
            // Built like BUY_AGAIN, so a change to how detail screens open has to be repeated in
            // all three branches.
            PurchasedTicketAction.RENEW -> {
                pushToAncestorsOrSelf(
                    TicketingDetailController.newInstance(
                        model = TicketingDetailUiModel(
                            cityId = item.cityId,
                            serviceProviderId = item.serviceId,
                            serviceType = uiModel.serviceType,
                            purchasedTicketUiModel = item,
                            ticketAction = TicketAction.RENEW
                        ),
                        listener = if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            getParentController() as? BusTicketingController
                        } else {
                            getParentController() as? ZTLTicketingController
                        }
                    ),
                    if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) "TICKETING_BUS_DETAILS" else "TICKETING_ZTL_DETAILS",
                    removeView = false
                )
            }
            // Same as RENEW except for TicketAction.STOP.
            PurchasedTicketAction.STOP -> {
                pushToAncestorsOrSelf(
                    TicketingDetailController.newInstance(
                        model = TicketingDetailUiModel(
                            cityId = item.cityId,
                            serviceProviderId = item.serviceId,
                            serviceType = uiModel.serviceType,
                            purchasedTicketUiModel = item,
                            ticketAction = TicketAction.STOP
                        ),
                        listener = if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            getParentController() as? BusTicketingController
                        } else {
                            getParentController() as? ZTLTicketingController
                        }
                    ),
                    if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) "TICKETING_BUS_DETAILS" else "TICKETING_ZTL_DETAILS",
                    removeView = false
                )
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Tag for the log lines written by the SMS and delete flows.
         */
        private val TAG = TicketingHistoryController::class.java.simpleName

        /**
         * Puts the model into the args bundle, which createPresenter reads back.
         */
        fun newInstance(
            uiModel: TicketingHistoryUiModel
        ): TicketingHistoryController {
            return TicketingHistoryController(uiModel.toBundle())
        }
    }
}
