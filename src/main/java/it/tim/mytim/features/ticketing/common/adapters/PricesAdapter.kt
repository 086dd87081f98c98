package it.tim.mytim.features.ticketing.common.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.ticketing.BoldPriceItem
import it.tim.domain.models.ticketing.DividedPriceItem
import it.tim.domain.models.ticketing.NormalPriceItem
import it.tim.domain.models.ticketing.PriceItem
import it.tim.mytim.databinding.ItemTicketingPriceBoldBinding
import it.tim.mytim.databinding.ItemTicketingPriceDividedBinding
import it.tim.mytim.databinding.ItemTicketingPriceNormalBinding

/**
 * Rows of a price summary (label and amount): normal rows, bold rows (totals) and rows with a
 * divider above them. [submit] replaces all rows.
 */
class PricesAdapter : RecyclerView.Adapter<PricesAdapter.PriceViewHolder>() {

    private var items: List<PriceItem> = emptyList()

    class PriceViewHolder(val binding: ViewBinding, val label: TextView, val value: TextView) : RecyclerView.ViewHolder(binding.root)

    fun submit(prices: List<PriceItem>) {
        items = prices
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = when (items[position]) {
        is NormalPriceItem -> TYPE_NORMAL
        is BoldPriceItem -> TYPE_BOLD
        is DividedPriceItem -> TYPE_DIVIDED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BOLD -> ItemTicketingPriceBoldBinding.inflate(inflater, parent, false).let { PriceViewHolder(it, it.label, it.value) }
            TYPE_DIVIDED -> ItemTicketingPriceDividedBinding.inflate(inflater, parent, false).let { PriceViewHolder(it, it.label, it.value) }
            else -> ItemTicketingPriceNormalBinding.inflate(inflater, parent, false).let { PriceViewHolder(it, it.label, it.value) }
        }
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        holder.label.text = items[position].label
        holder.value.text = items[position].value
    }

    override fun getItemCount() = items.size

    private companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_BOLD = 1
        const val TYPE_DIVIDED = 2
    }
}
