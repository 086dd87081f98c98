/*
 * Shows each BtnAction as a row in a RecyclerView. onCreateViewHolder inflates a binding that
 * holds two buttons, and onBindViewHolder passes the item and its position to the holder. The
 * holder shows the blue button for the last row and the white one for every other row, then sets
 * the label. Taps on a handled dialog type are sent to the optional listener along with the tapped
 * item.
 */
package it.tim.mytim.features.common.dialog.unsubscribe.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.databinding.ComponentUnsubscribeOfferBtnItemViewBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel

class UnsubscribeOffersBtnAdapter(
    val items: List<UnsubscribeOffersDialogUiModel.BtnAction>,
    val listener: OnUnsubscribeBtnClickListener?
) : RecyclerView.Adapter<UnsubscribeOffersBtnAdapter.UnsubscribeButtonViewHolder>() {

    override fun onBindViewHolder(holder: UnsubscribeButtonViewHolder, position: Int) {
        // The position is passed along because the button colour depends on where the row sits in
        // items, not only on the item itself.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnsubscribeButtonViewHolder {
        val binding = ComponentUnsubscribeOfferBtnItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UnsubscribeButtonViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class UnsubscribeButtonViewHolder(val binding: ComponentUnsubscribeOfferBtnItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UnsubscribeOffersDialogUiModel.BtnAction, position: Int) {
            // With three items, positions 0 and 1 get the white button and position 2 gets the
            // blue one. A single item is always the last row, so it gets blue.
            val materialButton = if (items.size == 1 || position == items.size - 1) {
                // Both visibilities are set on every bind because holders are recycled, and a
                // holder last bound as the final row would otherwise still show its blue button.
                binding.btnWhite.visibility = View.GONE
                binding.btnBlue.visibility = View.VISIBLE
                binding.btnBlue
            } else {
                binding.btnBlue.visibility = View.GONE
                binding.btnWhite.visibility = View.VISIBLE
                binding.btnWhite
            }
            materialButton.text = item.btnLabel
            // Dialog type 10 and any unknown type leave the button inert
            when (item.dialogType) {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17 -> {
                    materialButton.isClickable = true
                    // The listener is set again on each bind, so a recycled holder never sends the
                    // item it held before. If listener is null, the tap does nothing.
                    materialButton.setDebouncedOnClickListener {
                        listener?.onUnsubscribeButtonClicked(item)
                    }
                }
                else -> {
                    // The empty lambda replaces any click action left from an earlier bind of this
                    // recycled holder.
                    materialButton.setDebouncedOnClickListener {}
                    materialButton.isClickable = false
                }
            }
        }
    }

    interface OnUnsubscribeBtnClickListener {
        fun onUnsubscribeButtonClicked(btnAction: UnsubscribeOffersDialogUiModel.BtnAction)
    }
}
