/*
 * Shows each BtnAction as one button in a list, picking a white or blue button from its
 * isWhiteBlueOutline flag and hiding the other. Taps are debounced and reported through the
 * optional Callback with the action's operation string. Items arrive through ListAdapter's
 * submitList, and DIFF_CALLBACK compares them.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.databinding.ComponentUnsubscribeOfferBtnItemViewBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogUiModel.BtnAction

class ActionBoxBottomDialogAdapter(
    private val callback: Callback?
) : ListAdapter<BtnAction, ActionBoxBottomDialogAdapter.ActionBoxViewHolder>(DIFF_CALLBACK) {

    interface Callback {
        fun onActionClick(actionMethod: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionBoxViewHolder {
        val bind = ComponentUnsubscribeOfferBtnItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ActionBoxViewHolder(bind)
    }

    override fun onBindViewHolder(holder: ActionBoxViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ActionBoxViewHolder(val binding: ComponentUnsubscribeOfferBtnItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(action: BtnAction) {

            // Only an explicit true picks the white button; false and null both use the blue one.
            // The chosen button is visible only when the label has non-blank text, so a null or
            // blank label hides both buttons.
            val targetBtnView: TextView = if (action.isWhiteBlueOutline == true) {
                binding.btnWhite.isVisible = action.btnLabel?.isNotBlank() ?: false
                binding.btnBlue.isVisible = false
                binding.btnWhite
            } else {
                binding.btnBlue.isVisible = action.btnLabel?.isNotBlank() ?: false
                binding.btnWhite.isVisible = false
                binding.btnBlue
            }


            targetBtnView.text = action.btnLabel
            targetBtnView.setDebouncedOnClickListener {
                // A null operation is passed on as an empty string, so the callback always gets a
                // non-null value. With no callback, a tap does nothing.
                callback?.onActionClick(action.operation ?: "")
            }
        }
    }

    companion object {

        /**
         * Both checks use data-class equality of all three fields. Any changed field makes
         * DiffUtil treat the item as removed and a new one inserted, not as updated in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BtnAction>() {
            override fun areItemsTheSame(oldItem: BtnAction, newItem: BtnAction): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: BtnAction, newItem: BtnAction): Boolean {
                return oldItem == newItem
            }
        }
    }

}
