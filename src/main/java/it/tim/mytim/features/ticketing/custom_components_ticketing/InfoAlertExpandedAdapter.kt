package it.tim.mytim.features.ticketing.custom_components_ticketing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel.InfoAlertItemUiModel
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel.InfoAlertTitleUiModel
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel.InfoAlertUiModel
import it.tim.mytim.databinding.ItemTicketingsInfoAlertItemBinding
import it.tim.mytim.databinding.ItemTicketingsInfoAlertTitleBinding

/**
 * Rows of the expanded info alert: title rows and item rows (icon, title, text) in list order.
 */
class InfoAlertExpandedAdapter(private val items: List<InfoAlertUiModel>) :
    RecyclerView.Adapter<InfoAlertExpandedAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = if (items[position] is InfoAlertTitleUiModel) TYPE_TITLE else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == TYPE_TITLE) ItemTicketingsInfoAlertTitleBinding.inflate(inflater, parent, false)
            else ItemTicketingsInfoAlertItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = items[position]) {
            is InfoAlertTitleUiModel -> (holder.binding as ItemTicketingsInfoAlertTitleBinding).apply {
                title.text = item.title
                description.text = item.description
            }
            is InfoAlertItemUiModel -> (holder.binding as ItemTicketingsInfoAlertItemBinding).apply {
                check.setImageResource(item.icon)
                title.text = item.title
                description.text = item.text
            }
        }
    }

    override fun getItemCount() = items.size

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
    }
}
