/*
 * Shows a fixed list of AutoTopItemUiModel rows in a RecyclerView. onCreateViewHolder inflates one
 * characteristic row per item, and onBindViewHolder passes only the position to the inner holder.
 * The holder reads the adapter's items list directly and renders each text as HTML.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.tim.mytim.databinding.ItemAutoTopupDialogCharacteristicBinding
import it.tim.mytim.extensions.toSpannedHtml
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopItemUiModel

class AutoTopUpDetailDialogItemsAdapter(
    private val items: List<AutoTopItemUiModel>
) : RecyclerView.Adapter<AutoTopUpDetailDialogItemsAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemAutoTopupDialogCharacteristicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ItemViewHolder(private val binding: ItemAutoTopupDialogCharacteristicBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.titleText.text = items[position].text.toSpannedHtml()
            // Copies the converted text rather than the raw string, so accessibility services read
            // the same content that is shown.
            binding.root.contentDescription = binding.titleText.text
        }
    }

}
