/*
 * Lists ticketing cities through ListAdapter, which compares each submitted list with the previous
 * one using DIFF_CALLBACK. Each row shows the city name, then either a localized multi-service
 * label with no icon or the single service's name and logo, depending on how many services the
 * city has. Taps go to ItemClickListener: a city with several services uses its own callback, and
 * any other city passes its first service.
 */
package it.tim.mytim.features.ticketing.sections.common.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.mytim.databinding.ItemTicketingListAdapterBinding
import it.tim.mytim.extensions.loadCdnImage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.sections.common.listeners.ItemClickListener
import it.tim.mytim.utils.StringsManager

class TicketingListAdapter(
    private val itemClickListener: ItemClickListener
) : ListAdapter<LocationCityUiModel, TicketingListAdapter.TicketingListHolder>(
    DIFF_CALLBACK
) {
    override fun onBindViewHolder(holder: TicketingListHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketingListHolder {
        return TicketingListHolder(
            ItemTicketingListAdapterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class TicketingListHolder(private val binding: ItemTicketingListAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(locationCityUiModel: LocationCityUiModel) {
            binding.tvCityName.text = locationCityUiModel.cityName

            val services = locationCityUiModel.services
            val multipleServicesAvailable = services.size > 1
            when {
                multipleServicesAvailable -> {
                    // The drawable is cleared because a recycled holder may still show the logo of
                    // a single-service city.
                    binding.ivIcon.setImageDrawable(null)
                    // The label comes from the shared strings map. If the map or the key is
                    // missing, the text is empty.
                    binding.tvCityProvider.text = StringsManager.getInstance().map?.get("Ticketing_List_Item_Multiple_Services") ?: ""
                }
                services.size == 1 -> {
                    val service = services.first()
                    binding.tvCityProvider.text = service.serviceName
                    binding.ivIcon.loadCdnImage(service.serviceLogoUrl)
                }
            }

            binding.root.setDebouncedOnClickListener {
                if (multipleServicesAvailable) {
                    itemClickListener.onItemWithMultipleServicesClicked(locationCityUiModel)
                } else {
                    // This branch runs for zero or one service. With an empty list, firstOrNull
                    // returns null and the tap is ignored.
                    locationCityUiModel.services.firstOrNull()?.let { service ->
                        itemClickListener.onItemClick(
                            locationCityUiModel,
                            service
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Both checks use ==, so the model's equals decides identity as well as content. A city
         * that compares unequal is handled as a removal plus an insertion, not an in-place change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocationCityUiModel>() {
            override fun areItemsTheSame(
                oldItem: LocationCityUiModel,
                newItem: LocationCityUiModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: LocationCityUiModel,
                newItem: LocationCityUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

}
