package it.tim.mytim.features.topupsim.sections.recapPayment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.recapPayment.RecapDataUiModel
import it.tim.domain.models.recapPayment.RecapHeaderUiModel
import it.tim.domain.models.recapPayment.RecapPaymentOfferUiModel
import it.tim.mytim.databinding.RecapPaymentsHeaderItemBinding
import it.tim.mytim.databinding.RecapPaymentsOfferItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the payments recap: the header row (line, credit, renewal cost) and one row per offer
 * with its name, renewal date and amount. Rows of any other model are left empty.
 */
class RecapPaymentsItemAdapter(private val items: List<RecapDataUiModel>) :
    RecyclerView.Adapter<RecapPaymentsItemAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is RecapHeaderUiModel) HEADER else OFFER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingHolder(
            if (viewType == HEADER) RecapPaymentsHeaderItemBinding.inflate(inflater, parent, false)
            else RecapPaymentsOfferItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        if (binding is RecapPaymentsHeaderItemBinding && item is RecapHeaderUiModel) {
            binding.tvMsisdnLabel.text = item.phoneNumberLabel
            binding.tvMsisdn.text = item.msisdn
            binding.tvCreditLabel.text = item.creditAvailableLabel
            binding.tvCredit.text = item.creditAvailableAmount
            binding.tvRenewalCostLabel.text = item.renewalCostLabel
            binding.tvRenewalCost.text = item.renewalCostAmount
        } else if (binding is RecapPaymentsOfferItemBinding && item is RecapPaymentOfferUiModel) {
            val context = binding.root.context
            binding.labelOffer.text = context.getString(R.string.recap_payments_offer_label)
            binding.labelDate.text = context.getString(R.string.recap_payments_date_label)
            binding.labelImport.text = context.getString(R.string.recap_payments_amount_label)
            binding.tvOffer.text = item.offerName
            // A renewal date of -1 (missing or unreadable) is left blank.
            binding.tvDate.text = if (item.dateRenewal < 0) "" else
                SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date(item.dateRenewal))
            binding.tvImport.text = item.cost
        }
    }

    companion object {
        private const val HEADER = 0
        private const val OFFER = 1
    }
}
