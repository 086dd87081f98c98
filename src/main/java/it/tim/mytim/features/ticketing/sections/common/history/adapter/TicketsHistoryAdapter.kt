package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.mytim.databinding.ItemTicketingMainHistoryBinding
import it.tim.mytim.extensions.formatShortDate
import it.tim.mytim.extensions.formatTime
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.common.TicketingUtils

/**
 * Purchased tickets as two-faced cards: the front shows the ticket and its actions (open, renew,
 * stop), the back the buy-again and delete actions. Tapping the info icon or the back header flips
 * the card.
 */
class TicketsHistoryAdapter(
    private val serviceType: ServiceProviderUiModel.ServiceType,
    val listener: PurchasedTicketClickListener,
    val smsFailureCallback: () -> Unit
) : ListAdapter<PurchasedTicketUiModel, TicketsHistoryAdapter.TicketViewHolder>(DIFF_CALLBACK) {

    enum class PurchasedTicketAction { GO_TO_TICKET, BUY_AGAIN, DELETE, RENEW, STOP }

    interface PurchasedTicketClickListener {
        fun openUrl(url: String)
        fun onTicketAction(action: PurchasedTicketAction, item: PurchasedTicketUiModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TicketViewHolder(ItemTicketingMainHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) = holder.bind(getItem(position))

    inner class TicketViewHolder(private val binding: ItemTicketingMainHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        var isLocked = false
        var isFrontFace = true
        val frontView: View get() = binding.front.root
        val backView: View get() = binding.back.root

        /**
         * The front actions are reachable only while the front face is shown.
         */
        fun showCardActions(front: Boolean) {
            binding.front.btnGoToTicket.isEnabled = front
            binding.front.btnExtendTicketZtl.isEnabled = front
            binding.front.btnStopTicketZtl.isEnabled = front
        }

        fun bind(model: PurchasedTicketUiModel) {
            // A recycled holder starts again from the front face.
            isFrontFace = true
            isLocked = false
            frontView.clearAnimation()
            backView.clearAnimation()
            frontView.visibility = View.VISIBLE
            backView.visibility = View.GONE
            showCardActions(true)
            val active = model.status == PurchaseStatus.PURCHASED && !model.stopped
            val adapter = this@TicketsHistoryAdapter
            binding.front.apply {
                ivIconHistory.loadImage(model.serviceLogoUrl)
                tvCityName.text = model.cityName
                tvTicketType.text = model.serviceOptionName
                tvExpiryDateTicket.text = if (model.expirationTimestamp > 0) {
                    "${model.expirationTimestamp.formatShortDate()} ${model.expirationTimestamp.formatTime()}"
                } else ""
                tvTicketRateValue.text = model.price
                ticketRate.isVisible = model.price.isNotBlank()
                tvTicketStartValue.text = model.cityDeparture
                ticketRouteStart.isVisible = model.cityDeparture.isNotBlank()
                tvTicketDestinationValue.text = model.cityArrival
                ticketRouteEnd.isVisible = model.cityArrival.isNotBlank()
                val userInput = when (model.inputType) {
                    InputType.LICENSE_PLATE -> model.licensePlate
                    InputType.LINE -> model.lineNumber
                    InputType.PARKING_SLOT -> model.parkingSlot
                    InputType.GENERIC -> ""
                }
                tvTicketUserInputValue.text = userInput
                ticketUserInput.isVisible = userInput.isNotBlank()
                // The validation text is a link to the ticket page when the ticket has one.
                tvQrCode.text = if (model.qrCodeUrl.isNotBlank()) {
                    SpannableString(model.qrCodeUrl).apply {
                        setSpan(ClickableTextSpan(adapter, model.qrCodeUrl, tvQrCode), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else model.ticketValidationText
                tvQrCode.movementMethod = LinkMovementMethod.getInstance()
                // Without a ticket page the ticket is the SMS received, opened in the SMS app.
                btnGoToTicket.isVisible = active
                btnGoToTicket.setDebouncedOnClickListener(onSafeClick =
                    if (model.qrCodeUrl.isNotBlank()) OpenTicketFromButtonClickListener(adapter, model)
                    else SendSmsClickListener(btnGoToTicket, model, adapter)
                )
                val parking = serviceType == ServiceProviderUiModel.ServiceType.PARKING && model.hasAdvancedCapabilities
                btnExtendTicketZtl.isVisible = parking
                btnExtendTicketZtl.setDebouncedOnClickListener(onSafeClick = if (parking) RenewOrBuyAgainClickListener(active, adapter, model) else IgnoreRenewClick)
                btnStopTicketZtl.isVisible = parking && active
                btnStopTicketZtl.setDebouncedOnClickListener(onSafeClick = if (parking && active) StopOrDeleteClickListener(true, adapter, model) else IgnoreStopClick)
                ivInfoIconTicketFront.setDebouncedOnClickListener { TicketingUtils.toggleCard(this@TicketViewHolder) }
                header.setDebouncedOnClickListener(onSafeClick = if (model.qrCodeUrl.isNotBlank()) OpenTicketClickListener(adapter, model) else IgnoreOpenTicketClick)
            }
            binding.back.apply {
                ivIconHistoryBack.loadImage(model.serviceLogoUrl)
                tvCityNameBack.text = model.cityName
                tvBackDescription.text = model.serviceOptionName
                // A ticket still running can be neither bought again nor deleted.
                btnBuyAgainTicket.setDebouncedOnClickListener(onSafeClick = if (!active) BuyAgainClickListener(adapter, model) else IgnoreBuyAgainClick)
                btnDeleteTicket.setDebouncedOnClickListener(onSafeClick = if (model.status != PurchaseStatus.PENDING) DeleteTicketClickListener(adapter, model) else IgnoreDeleteClick)
                header.setDebouncedOnClickListener { TicketingUtils.toggleCard(this@TicketViewHolder) }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PurchasedTicketUiModel>() {
            override fun areItemsTheSame(oldItem: PurchasedTicketUiModel, newItem: PurchasedTicketUiModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PurchasedTicketUiModel, newItem: PurchasedTicketUiModel) = oldItem == newItem
        }
    }
}
