/*
 * Shows the password rules as a list of text rows. Lists are passed in through
 * ListAdapter.submitList, and the shared DiffUtil callback decides which rows changed, so only
 * those rows are rebound.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.databinding.RuleItemBinding

class PasswordRuleAdapter : ListAdapter<RulesPasswordUiModel, PasswordRuleAdapter.RuleViewHolder>(
    diffCallback
) {

    companion object {
        /**
         * Rows are matched by their position field, not by list index, so two models with the same
         * position count as one item. Contents are then compared with ==, and any difference
         * causes a rebind.
         */
        val diffCallback = object : DiffUtil.ItemCallback<RulesPasswordUiModel>() {
            override fun areItemsTheSame(
                oldItem: RulesPasswordUiModel,
                newItem: RulesPasswordUiModel
            ): Boolean {
                return oldItem.position == newItem.position
            }

            override fun areContentsTheSame(
                oldItem: RulesPasswordUiModel,
                newItem: RulesPasswordUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val binding = RuleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RuleViewHolder(binding)
    }

    inner class RuleViewHolder(private val binding: RuleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(rule: RulesPasswordUiModel) {
            binding.ruleDescription.text = rule.rule
        }
    }
}
