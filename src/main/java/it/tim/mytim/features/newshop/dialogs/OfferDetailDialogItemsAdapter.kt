package it.tim.mytim.features.newshop.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.databinding.ItemOfferDetailDialogCharacteristicBinding
import it.tim.mytim.databinding.ItemOfferDetailDialogTitleBinding

/**
 * Rows of the offer details dialog: the dialog's title and subtitle first, then one row per
 * characteristic of the offer, each with the dialog's list icon.
 */
class OfferDetailDialogItemsAdapter(model: ShopCardUiModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dialog = model.tooltip?.dialog
    private val items: List<String> = dialog?.items.orEmpty()

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_TITLE else TYPE_CHARACTERISTIC

    override fun getItemCount(): Int = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            TitleViewHolder(ItemOfferDetailDialogTitleBinding.inflate(inflater, parent, false))
        } else {
            CharacteristicViewHolder(ItemOfferDetailDialogCharacteristicBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(dialog?.title.orEmpty(), dialog?.subtitle.orEmpty())
            is CharacteristicViewHolder -> holder.bind(items[position - 1])
        }
    }

    inner class TitleViewHolder(private val binding: ItemOfferDetailDialogTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String, description: String) {
            binding.title.text = title
            binding.title.isGone = title.isBlank()
            binding.description.text = description
            binding.description.isGone = description.isBlank()
        }
    }

    inner class CharacteristicViewHolder(private val binding: ItemOfferDetailDialogCharacteristicBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            dialog?.let { binding.icon.setImageResource(it.listIcon) }
            binding.description.text = text
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CHARACTERISTIC = 1
    }
}
