/*
 * Shows the options of a ticketing spinner in a RecyclerView, with one blank spacer row before
 * them and one after. The constructor builds this padded list once. onBindViewHolder then hands
 * each entry to the holder, which fills the label, price and divider for an option and clears them
 * for a spacer. Every row uses the same layout, so a recycled view may still hold an option's
 * content, and the spacer branch resets each field for that reason.
 */
package it.tim.mytim.features.ticketing.sections.common.details.spinner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.ticketing.OptionDataUiModel
import it.tim.mytim.databinding.ItemTicketingSpinnerDataBinding
import it.tim.mytim.extensions.getOptionLabel
import it.tim.mytim.extensions.getOptionLabelAndPrice

class SpinnerAdapter(items: List<OptionDataUiModel>) : RecyclerView.Adapter<SpinnerAdapter.SpinnerDataViewHolder>() {

    data class Spacer(val boolean: Boolean = false)

    /**
     * Holds spacers as well as options, so its size is the option count plus two; with three
     * options, positions 0 and 4 are spacers and 1 to 3 are options.
     */
    val items: List<Any>

    init {
        // Empty spacer rows before and after the options
        val list = mutableListOf<Any>(Spacer())
        list.addAll(items)
        list.add(Spacer())
        this.items = list
    }

    inner class SpinnerDataViewHolder(val binding: ItemTicketingSpinnerDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Any) {
            binding.apply {
                if (item is OptionDataUiModel) {
                    val labelAndPrice = item.getOptionLabelAndPrice()
                    root.contentDescription = item.getOptionLabel()
                    label.text = labelAndPrice.first
                    value.apply {
                        // A blank second part of the label pair hides the price view, so an option
                        // without a price shows only its label.
                        visibility = if (labelAndPrice.second.isNotBlank()) View.VISIBLE else View.GONE
                        text = labelAndPrice.second
                    }
                    divider.visibility = View.VISIBLE
                } else {
                    root.contentDescription = null
                    label.text = null
                    value.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the divider's space in the layout while
                    // hiding it.
                    divider.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SpinnerDataViewHolder, position: Int) {
        with(holder) {
            bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerDataViewHolder {
        val binding = ItemTicketingSpinnerDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpinnerDataViewHolder(binding)
    }

    override fun getItemCount() = items.size
}
